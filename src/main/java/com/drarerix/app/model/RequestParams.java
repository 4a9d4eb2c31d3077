/*
 * Bundles a request name, a URL and a parameter map, and the LinkedHashMap keeps the parameters in
 * insertion order.
 */
package com.drarerix.app.model;

import java.util.LinkedHashMap;

/**
 * 存储参数的类
 */
public class RequestParams {
	public String name;
	public String url;
	public LinkedHashMap params;

	public RequestParams(String name, String url, LinkedHashMap params) {
		this.name = name;
		this.url = url;
		this.params = params;
	}
}
