/*
 * Builds fixed sample responses as JSON strings and delivers each one to a caller's Handler as if
 * it came from a real request. Each static method fills nested maps and lists, serializes them
 * with fastjson, and stores the text in a Bundle under the key "result". It then sends a Message
 * whose what field is the caller's Flag, so the receiving handleMessage reads the data the same
 * way for every method. No state is shared between calls, and every call builds a fresh payload.
 */
package com.welleno.xiewen.ztest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ztest {

	/**
	 * Produces a payload shaped like {"user":[{"name":"name","userId":"88"}]}, a one-element list
	 * under "user"; key order inside each object follows fastjson's output, not insertion.
	 */
	public static void testLogin(int Flag, Handler handler) {
		Map<String, Object> param = new HashMap<>();
		List<Map> user = new ArrayList<>();
		Map<String, String> map = new HashMap<>();
		map.put("name", "name");
		map.put("userId", "88");
		user.add(map);
		param.put("user", user);
		// The raw List<Map> is serialized element by element, so the nested maps become JSON
		// objects inside a JSON array.
		String resultString = JSONObject.toJSONString(param);
		Bundle bundle = new Bundle();
		bundle.putString("result", resultString);
		// Flag goes into what so a single Handler can tell which simulated request this result
		// answers.
		Message msg = new Message();
		msg.what = Flag;
		// The Bundle must be attached before sendMessage, because once queued the message is
		// handed to the Handler's looper thread and read there.
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * Produces {"list":[...]} with three entries, each holding string fields id, pic and url, with
	 * ids "1", "2" and "3".
	 */
	public static void testgetAdList(int Flag, Handler handler) {
		Map<String, Object> param = new HashMap<>();
		List<Map> user = new ArrayList<>();
		Map<String, String> map1 = new HashMap<>();
		Map<String, String> map2 = new HashMap<>();
		Map<String, String> map3 = new HashMap<>();
		map1.put("id", "1");
		map1.put("pic",
				"http://imgs.aixifan.com/cms/2017_02_24/1487943161469.png?imageView2/1/w/508/h/260/q/100");
		map1.put("url",
				"http://i0.hdslb.com/bfs/archive/42844a2575bab2f77d2b9f9b00ba6a30f1d693a9.jpg@.webp");
		map2.put("id", "2");
		map2.put("pic",
				"http://imgs.aixifan.com/cms/2017_02_23/1487850454570.jpg?imageView2/1/w/508/h/260/q/100");
		map2.put("url",
				"http://i0.hdslb.com/bfs/archive/c0dc4f10757c30d117082b315de6518119920b24.jpg@.webp");
		map3.put("id", "3");
		map3.put("pic",
				"http://i0.hdslb.com/bfs/archive/42844a2575bab2f77d2b9f9b00ba6a30f1d693a9.jpg@.webp");
		map3.put("url",
				"http://i0.hdslb.com/bfs/archive/778b9e7f7ac51a495daa8a0936cb41ae2b4c11e4.png@.webp");
		// ArrayList keeps insertion order, so the JSON array lists entries with id 1, 2, then 3.
		user.add(map1);
		user.add(map2);
		user.add(map3);
		param.put("list", user);
		String resultString = JSONObject.toJSONString(param);
		Bundle bundle = new Bundle();
		bundle.putString("result", resultString);
		Message msg = new Message();
		msg.what = Flag;
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}

	/**
	 * Same shape and url values as testgetAdList; only the pic values differ, so the receiver can
	 * switch image sets by calling a different variant.
	 */
	public static void testgetAdList2(int Flag, Handler handler) {
		Map<String, Object> param = new HashMap<>();
		List<Map> user = new ArrayList<>();
		Map<String, String> map1 = new HashMap<>();
		Map<String, String> map2 = new HashMap<>();
		Map<String, String> map3 = new HashMap<>();
		map1.put("id", "1");
		map1.put("pic",
				"http://imgs.aixifan.com/cms/2017_03_01/1488360402916.png?imageView2/1/w/508/h/260/q/100");
		map1.put("url",
				"http://i0.hdslb.com/bfs/archive/42844a2575bab2f77d2b9f9b00ba6a30f1d693a9.jpg@.webp");
		map2.put("id", "2");
		map2.put("pic",
				"http://i0.hdslb.com/bfs/archive/9c23941ebdf52267f470e36792ee092a3734c3b1.jpg@.webp");
		map2.put("url",
				"http://i0.hdslb.com/bfs/archive/c0dc4f10757c30d117082b315de6518119920b24.jpg@.webp");
		map3.put("id", "3");
		map3.put("pic",
				"http://i0.hdslb.com/bfs/archive/edabae9baa94e001f2f802d4fd8f7f9706059787.jpg@.webp");
		map3.put("url",
				"http://i0.hdslb.com/bfs/archive/778b9e7f7ac51a495daa8a0936cb41ae2b4c11e4.png@.webp");
		user.add(map1);
		user.add(map2);
		user.add(map3);
		param.put("list", user);
		String resultString = JSONObject.toJSONString(param);
		Bundle bundle = new Bundle();
		bundle.putString("result", resultString);
		Message msg = new Message();
		msg.what = Flag;
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}

	/**
	 * Same shape as the other two list variants; each url value matches theirs for the same id,
	 * and only the pic strings differ.
	 */
	public static void testgetAdList3(int Flag, Handler handler) {
		Map<String, Object> param = new HashMap<>();
		List<Map> user = new ArrayList<>();
		Map<String, String> map1 = new HashMap<>();
		Map<String, String> map2 = new HashMap<>();
		Map<String, String> map3 = new HashMap<>();
		map1.put("id", "1");
		map1.put("pic",
				"http://imgs.aixifan.com/cms/2017_03_02/1488428308259.jpg?imageView2/1/w/508/h/260/q/100");
		map1.put("url",
				"http://i0.hdslb.com/bfs/archive/42844a2575bab2f77d2b9f9b00ba6a30f1d693a9.jpg@.webp");
		map2.put("id", "2");
		map2.put("pic",
				"http://i0.hdslb.com/bfs/archive/4571845412636e05c4baa6f00417ac13dcee0907.jpg@.webp");
		map2.put("url",
				"http://i0.hdslb.com/bfs/archive/c0dc4f10757c30d117082b315de6518119920b24.jpg@.webp");
		map3.put("id", "3");
		map3.put("pic",
				"http://imgs.aixifan.com/cms/2017_03_03/1488511122812.jpg?imageView2/1/w/508/h/260/q/100");
		map3.put("url",
				"http://i0.hdslb.com/bfs/archive/778b9e7f7ac51a495daa8a0936cb41ae2b4c11e4.png@.webp");
		user.add(map1);
		user.add(map2);
		user.add(map3);
		param.put("list", user);
		String resultString = JSONObject.toJSONString(param);
		Bundle bundle = new Bundle();
		bundle.putString("result", resultString);
		Message msg = new Message();
		msg.what = Flag;
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}

}
