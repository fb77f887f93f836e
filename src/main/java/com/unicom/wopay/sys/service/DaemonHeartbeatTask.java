/*
 * Self-rescheduling loop for DaemonServices: each run sends one heartbeat, then posts itself again
 * on the service handler 120 * 1000 ms, that is two minutes, later.
 */
package com.unicom.wopay.sys.service;

final class DaemonHeartbeatTask implements Runnable {
	
	final DaemonServices service;
	
	DaemonHeartbeatTask(DaemonServices service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.sendHeartbeat();
		service.handler.postDelayed(this, 120 * 1000L);
	}
	
}
