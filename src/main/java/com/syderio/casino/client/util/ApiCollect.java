/*
 * Times named calls keyed by a numeric id and keeps running statistics per name. startRequest
 * stamps a start time under the id. endRequest removes that entry, computes the elapsed
 * milliseconds and folds them into the CollectData for the request's name, which is created on
 * first use.
 */
package com.syderio.casino.client.util;

import java.util.concurrent.ConcurrentHashMap;

public class ApiCollect {
	private ConcurrentHashMap<Long, ApiRequest> reqMap = new ConcurrentHashMap<Long, ApiRequest>();
	private ConcurrentHashMap<String, CollectData> collectMap = new ConcurrentHashMap<String, CollectData>();

	public void storeData() {

	}

	public void loadData() {

	}

	public void postData() {

	}

	public synchronized void startRequest(String name, long pid) {
		reqMap.put(pid, new ApiRequest(name, pid));
	}

	/**
	 * An id with no pending start, or one already ended, is ignored, so ending the same id twice
	 * records a single sample.
	 */
	public synchronized void endRequest(long pid) {
		ApiRequest req = reqMap.remove(pid);
		if (req != null) {
			req.endReq();
			CollectData data = collectMap.get(req.name);
			if (data == null) {
				// putIfAbsent followed by get makes the instance stored in the map the one that
				// collects, even if another entry appeared first.
				collectMap.putIfAbsent(req.name, new CollectData(req.name));
				data = collectMap.get(req.name);
			}
			data.collect(req.cost);
		}
	}

	public static class CollectData {
		String name;
		long max = -1;
		long min = -1;
		long avg = -1;
		long lost = 0;
		long request = 0;
		long count = 0;
		long total = 0;

		public CollectData(String name) {
			this.name = name;
			max = -1;
			min = -1;
			avg = -1;
		}

		public void collect(long time) {
			// -1 means no sample has been collected yet
			if (min < 0 || time < min){
				min = time;
			}
			if (time > max){
				max = time;
			}
			total += time;
			count++;
			// Integer division truncates: samples 3, 4 and 4 give total 11, count 3 and avg 3.
			avg = total / count;
		}
	}

	public static class ApiRequest {
		String name;
		long pid;
		long start;
		long cost;
		long end;

		public ApiRequest(String name, long pid) {
			this.name = name;
			this.pid = pid;
			start = System.currentTimeMillis();
		}

		public void endReq() {
			end = System.currentTimeMillis();
			cost = end - start;
		}
	}
}
