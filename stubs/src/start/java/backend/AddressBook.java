// The backend stand-in's address book, for the start and the tests on data (not in the app): as
// the server keeps a member's addresses, the address list (v1/Address/GetAddressList) starts as the
// data folder's answer and then answers what the requests since have made of it: v1/Address/
// EditAddress adds an address (no edit_address_id) or changes the one it names, from the form's
// recipient_name, recipient_hp, recipient_street and structured_code (a district the area list the
// app was answered with, Address/GetAreaList from the first folder that holds it, names), and Address/Delete removes the one its
// address_id names. Without a data folder, or without the list's file, it answers nothing.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class AddressBook {
    static final String LIST = "/v1/Address/GetAddressList.json";
    private static JSONObject answer;

    private AddressBook() {
    }

    static synchronized void forget() {
        answer = null;
    }

    /** The answer for an address request (null: not one, or no list in the folder). */
    static synchronized byte[] answer(File data, File areas, String path, Map<String, String> form) throws IOException {
        if (data == null || !(path.equals(LIST) || path.equals("/v1/Address/EditAddress.json") || path.equals("/Address/Delete.json"))) {
            return null;
        }
        if (answer == null) {
            File list = new File(data, LIST);
            if (!list.isFile()) {
                return null;
            }
            answer = JSON.parseObject(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
        }
        JSONObject book = answer.getJSONObject("data");
        JSONArray addresses = book.getJSONArray("addressList");
        JSONObject result = new JSONObject();
        if (path.equals("/v1/Address/EditAddress.json")) {
            String id = form.get("edit_address_id");
            JSONObject address = id == null || id.isEmpty() ? null : find(addresses, id);
            if (address == null) {
                long next = 1;
                for (int i = 0; i < addresses.size(); i++) {
                    next = Math.max(next, Long.parseLong(addresses.getJSONObject(i).getString("address_id")) + 1);
                }
                address = new JSONObject(true);
                address.put("address_id", String.valueOf(next));
                address.put("checked", true);
                addresses.add(address);
            }
            address.put("receiver_name", form.get("recipient_name"));
            address.put("hp", form.get("recipient_hp"));
            address.put("address", form.get("recipient_street"));
            String area = area(areas, form.get("structured_code"));
            if (area != null && !form.get("structured_code").equals(address.getString("structured_code"))) {
                address.put("structured_code", form.get("structured_code"));
                address.put("structured_address", area);
            }
            address.put("is_default", "1".equals(form.get("is_default")));
            result.put("address_id", address.getString("address_id"));
            result.put("structured_address", address.getString("structured_address"));
            result.put("address", address.getString("address"));
        } else if (path.equals("/Address/Delete.json")) {
            addresses.remove(find(addresses, form.get("address_id")));
        }
        book.put("addressCount", addresses.size());
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", 0);
        envelope.put("message", "");
        envelope.put("data", path.equals(LIST) ? book : result);
        return envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject find(JSONArray addresses, String id) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getString("address_id").equals(id)) {
                return addresses.getJSONObject(i);
            }
        }
        return null;
    }

    /** The area's name in the area list (null when there is none or it doesn't name it). */
    private static String area(File areas, String code) throws IOException {
        if (code != null && areas != null) {
            JSONArray list = JSON.parseObject(new String(Files.readAllBytes(areas.toPath()), StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < list.size(); i++) {
                if (code.equals(list.getJSONObject(i).getString("code"))) {
                    return list.getJSONObject(i).getString("name");
                }
            }
        }
        return null;
    }
}
