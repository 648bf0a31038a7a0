/*
 * Mutable holder for one process's pid, uid, name and memory size, filled through setters by
 * ProcessInfo and printed by toString.
 */
package com.zaltanex.base;

class ProcessInfo_each {
	private int pid; // 进程的ID
	/**
	 * Holds the dalvik private dirty figure in kilobytes that ProcessInfo sets.
	 */
	private int memSize; // 进程的大小
	private int uid; // 进程的Uid
	private String processName; // 进程名称

	@Override
	public String toString() {
		return "pid= " + pid + " uid= " + uid + " memory= " + memSize
				+ " processname= " + processName;
	}

	public int getMemSize() {
		return memSize;
	}

	public int getPid() {
		return pid;
	}

	public String getProcessName() {
		return processName;
	}

	public int getUid() {
		return uid;
	}

	public void setMemSize(int memSize) {
		this.memSize = memSize;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
