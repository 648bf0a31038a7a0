/*
 * Concrete activity that only logs its own creation and then leaves all setup to
 * BaseActivity.onCreate.
 */
package com.torsavel.base;

import android.os.Bundle;

import com.zaltanex.base.PLog;

public class GameActivity extends BaseActivity
{
	private	static	final	String	TAG="CatDogGameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		PLog.d(TAG,"GameActivity onCreate...");
		super.onCreate(savedInstanceState);
	}

}
