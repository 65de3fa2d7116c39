package com.jm.android.acs;

import com.network.state.core.provider.NetworkTypeProvider;
import com.jm.android.acs.util.AddressParser;
import com.jm.android.acs.util.AcsLogger;
import com.jm.android.jmconnection.dns.HttpDnsManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HostFetcher extends Thread {
	final ServerManager owner;

	HostFetcher(ServerManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		Socket socket = null;
		try {
			String domain = "stdispatcher-acs.service.example";
			int port = 4040;
			int type = NetworkTypeProvider.getInstance().getNetworkType();
			switch (type) {
				case 0:
					domain = "dispatcher-acs.service.example";
					break;
				case 1:
					domain = "dispatcher-acs.service.example";
					break;
				case 2:
					domain = "dispatcher-acs.service.example";
					port = 4041;
					break;
				default:
					port = 4041;
					break;
			}
			String ip = HttpDnsManager.getWholeIpDirect(domain);
			AcsLogger.getInstance().log("host:" + domain + ":" + port);
			long now = System.currentTimeMillis();
			socket = new Socket(ip, port);
			int time = (int) (System.currentTimeMillis() - now);
			if (time > 0) {
				Map<String, String> timeParam = StatisticsUtil.createParamMap();
				timeParam.put("time", String.valueOf(time));
				StatisticsUtil.onEvent("cs_dispatcher_connect_time", timeParam);
				AcsLogger.getInstance().log("cs_dispatcher_connect_time is " + time + "ms");
			}
			socket.setTcpNoDelay(true);
			socket.setSoTimeout(10000);
			Map<String, String> params = StatisticsUtil.createParamMap();
			params.put("host", domain);
			params.put("port", String.valueOf(port));
			StatisticsUtil.onEvent("cs_dispatcher_connect", params);

			JSONObject root = new JSONObject();
			JSONObject packetData = new JSONObject();
			String data = "";
			try {
				root.put("signature", "");
				packetData.put("version", "");
				packetData.put("user", ("") );
				packetData.put("password", "");
				packetData.put("timestamp", 0);
				packetData.put("class", "RpcClient_acsdispatcher");
				packetData.put("method", "serveraddr");
				packetData.put("params", "");
				root.put("data", packetData.toString());
				data = root.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String result = String.format(
							Locale.ENGLISH,
				                "3\n" +
								"RPC\n" +
								"%d\n"  +
								"%s\n",
				data.getBytes("UTF-8").length, data);
			socket.getOutputStream().write(result.getBytes("UTF-8"));
			socket.getOutputStream().flush();


			StringBuilder builder = new StringBuilder();
			InputStream input = socket.getInputStream();
			InputStreamReader reader = new InputStreamReader(input);
			BufferedReader naive = new BufferedReader(reader);
			String resp;
			// The first line of the reply is skipped
			int x = 1;
			while ((resp = naive.readLine()) != null) {
				if (x == 1) {
					x++;
				} else {
					builder.append(resp);
				}
			}

			try {
				JSONObject response = new JSONObject(builder.toString());
				response = new JSONObject(response.getString("data"));
				InetSocketAddress addressPort = AddressParser.parse(response.getString("m"));
				owner.host = addressPort.getHostName();
				owner.port = addressPort.getPort();
				owner.connecting = false;
				AcsLogger.getInstance().log("--host:" + owner.host + ":" + owner.port);
				StatisticsUtil.onEvent("cs_dispatcher_success", null);
				AcsLogger.getInstance().log("load config success");
				owner.retryConnect();
			} catch (Exception e) {
				Map<String, String> param = StatisticsUtil.createParamMap();
				param.put("reason", "responsefailed");
				StatisticsUtil.onEvent("cs_dispatcher_error", param);
				e.printStackTrace();
				owner.setStopped(true);
				owner.host = null;
				owner.port = -1;
				owner.connecting = false;
			}
		} catch (Exception e) {
			Map<String, String> params = StatisticsUtil.createParamMap();
			params.put("reason", "connectionfailed");
			StatisticsUtil.onEvent("cs_dispatcher_error", params);
			AcsLogger.getInstance().logException(e);
			e.printStackTrace();
			owner.backoff.stop();
			owner.connecting = false;
			AcsLogger.getInstance().log("load config failure");
			owner.retryConnect();
		} finally {
			if (socket != null && socket.isConnected()) {
				try {
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
