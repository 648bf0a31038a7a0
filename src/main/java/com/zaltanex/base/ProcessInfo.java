/*
 * Reports device and own-process memory figures through ActivityManager and /proc/meminfo. The
 * constructor reads total memory once and caches it both in bytes and as formatted text, which the
 * getTotal* getters then return. Available memory and this process's memory are queried again on
 * every call. The shared field p holds one process snapshot: getCurrentProcessMemory and
 * getRunningAppProcessInfo write it, and showCurrentProcess reads it.
 */
package com.zaltanex.base;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessInfo {
	/**
	 * Stays null until getRunningAppProcessInfo rebuilds it; showProcess reads it.
	 */
	private List<ProcessInfo_each> processInfoList = null;

	Debug.MemoryInfo[] memoryInfo;
	List<ActivityManager.RunningAppProcessInfo> mlistRunning;
	private ActivityManager mActivityManager;
	private ProcessInfo_each p = null;
	private Context mContext;
	/**
	 * Total memory in bytes; stays 0 if /proc/meminfo cannot be read.
	 */
	private long totalMem = 0;
	private String strTotalMem = "";

	public ProcessInfo(ActivityManager activityManager, Context context) {
		mActivityManager = activityManager;
		mContext = context;

		// Fills totalMem and strTotalMem so the cached getters never reread /proc/meminfo.
		this.getTotalMemory();
	}

	public String getMemoryInfo() {
		// Joins the cached total, the current available memory and this process's size with
		// dashes, e.g. "3.72 GB-1.2 GB-2048KB"; the last part also refreshes p.
		String infoStr = strTotalMem+"-"+this.getAvailMemory();
		infoStr = infoStr + "-" + getCurrentProcessMemory();
		return infoStr;
	}



	private String getCurrentProcessName() {
		int id = android.os.Process.myPid();
		String process = "";

		if (mlistRunning != null)
			mlistRunning.clear();

		// Returns the empty string when no running entry has this pid.
		mlistRunning = mActivityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo entry : mlistRunning) {
			if (entry.pid == id) {
				process = entry.processName;
				break;
			}
		}

		return process;
	}

	private String getCurrentProcessMemory() {
		int[] myMempid = new int[1];
		myMempid[0] = android.os.Process.myPid();
		int myUid = android.os.Process.myUid();
		String processName = "";
		// A one-element pid array yields a one-element result, so index 0 is this process.
		memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
		int memSize = memoryInfo[0].dalvikPrivateDirty;

		// Reuses the shared snapshot, so an entry stored by getRunningAppProcessInfo is
		// overwritten here with an empty name.
		if (p == null)
			p = new ProcessInfo_each();

		p.setPid(myMempid[0]);
		p.setUid(myUid);
		p.setMemSize(memSize);
		p.setProcessName(processName);

		if (p != null)
			return p.getMemSize()+"KB";
		return "获取失败";
	}

	public long getCurrentProcessMemoryLong() {
		int[] myMempid = new int[1];
		myMempid[0] = android.os.Process.myPid();

		memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
		// getTotalPss is in kilobytes; times 1024 gives bytes, e.g. 20000 becomes 20,480,000.
		return memoryInfo[0].getTotalPss()*1024;
	}

	private void showCurrentProcess() {
		if (p != null) {
			System.out.println("当前系统可用内存大小:" + getAvailMemory());
			System.out.println(p.getProcessName() + "占用内存大小" + p.getMemSize());
		}
	}

	private void showProcess() {
		int processSize = processInfoList.size();
		for (int i = 0; i < processSize; i++) {
			System.out.println(processInfoList.get(i).toString());
		}
	}

	// 系统总内存（读取 /proc/meminfo 的第一行）
	public String getTotalMemory() {
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			String totalText = localBufferedReader.readLine();
			// A line such as "MemTotal: 3900000 kB" splits into three tokens; token 1 is
			// kilobytes, so totalMem becomes 3,993,600,000 bytes.
			String[] arrayOfString = totalText.split("\\s+");
			totalMem = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
			localBufferedReader.close();

		} catch (IOException e) {

		}
		// After an IOException, totalMem keeps its earlier value, 0 on the first call, and is
		// still formatted.
		strTotalMem = Formatter.formatFileSize(mContext, totalMem);
		return strTotalMem;
	}

	// 获得系统可用内存
	public String getAvailMemory() {
		MemoryInfo memoryInfo = new MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		long availableBytes = memoryInfo.availMem;
		return HumanReadable(availableBytes);
	}

	// 获得系统可用内存
	public long getAvailMemoryLong() {
		MemoryInfo memoryInfo = new MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	// 获得系统可用内存
	public long getAvailMemoryLLong() {

		// Looks up the service again through mContext instead of using mActivityManager.
		ActivityManager am =(ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE); // 获取系统服务

		MemoryInfo mi = new MemoryInfo();

		am.getMemoryInfo(mi);
		return mi.availMem;


	}

	/** 获取总内存大小 */
	public static long       getTotalMemoryLong() {
		// Static and independent of the cached fields; returns 0 when the read fails.
		long initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			String totalText = localBufferedReader.readLine();
			String[] arrayOfString = totalText.split("\\s+");
			initial_memory = Long.valueOf(arrayOfString[1]).intValue() * 1024L;
			localBufferedReader.close();
			localFileReader.close();
		} catch (IOException e) {
		}
		return initial_memory;
	}

	/**
	 * Uses binary units: 3,221,225,472 gives "3.0 GB", 157,286,400 gives "150 MB" since above 100
	 * drops the decimal, 52,428,800 gives "50.0 MB".
	 */
	public String HumanReadable(long n) {
		if (n >= 0x40000000)
			return String.format("%.1f GB", n / (float) 0x40000000);
		if (n >= 0x100000) {
			final float f = n / (float) 0x100000;
			return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
		}
		if (n >= 0x400) {
			final float f = n / (float) 0x400;
			return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
		}
		return String.format("%d B", n);
	}

	private String formatFileSize(long size) {
		return Formatter.formatFileSize(mContext, size);
	}

	private void getRunningAppProcessInfo() {
		// Rebuilt from scratch each call, one entry per running process.
		processInfoList = new ArrayList<ProcessInfo_each>();
		List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager
				.getRunningAppProcesses();
		int memSize;

		for (ActivityManager.RunningAppProcessInfo appProcInfo : procList) {
			int[] myMempid = new int[1];
			myMempid[0] = appProcInfo.pid;
			int uId = appProcInfo.uid;
			String processName = appProcInfo.processName;
			memSize = mActivityManager.getProcessMemoryInfo(myMempid)[0].dalvikPrivateDirty;
			// Only a process with this fixed name also replaces the shared snapshot p.
			if (processName.equals("com.zzz.showFPS"))// 检测内存
			{
				p = new ProcessInfo_each();
				p.setPid(myMempid[0]);
				p.setUid(uId);
				p.setMemSize(memSize);
				p.setProcessName(processName);
			}
			ProcessInfo_each p0 = new ProcessInfo_each();
			p0.setPid(myMempid[0]);
			p0.setUid(uId);
			p0.setMemSize(memSize);
			p0.setProcessName(processName);
			processInfoList.add(p0);
		}
	}

	public long getTotalMemLong() {
		return totalMem;
	}
	public String getTotalMemLongInfo() {
		return strTotalMem;
	}
}
