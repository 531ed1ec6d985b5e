// Part of the server replacement (see Server): file uploads. Each file is kept
// under a new saveName and served back at IMAGE_BASE + saveName.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Uploads {

    static void register(final Server s) {
        s.on("/ajaxfileupload", r -> {
            JSONObject file = store(s, r, 0);
            JSONObject reply = new JSONObject();
            reply.put("saveName", file.getString("saveName"));
            reply.put("url", file.getString("url"));
            return reply;
        });
        s.on("/ajaxfileupload/batch", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < r.uploads.size(); i++) {
                list.add(store(s, r, i));
            }
            return Server.ok("list", list);
        });
        s.on("/upload-voice", r -> Server.ok("saveName", store(s, r, 0).getString("saveName")));
    }

    private static JSONObject store(Server s, Server.Request r, int index) {
        if (r.uploads.size() <= index) throw new Server.Refused("没有文件");
        String filename = (String) r.uploads.get(index)[0];
        int dot = filename.lastIndexOf('.');
        String saveName = Server.newToken() + (dot > filename.lastIndexOf('/') ? filename.substring(dot) : "");
        s.files.put(saveName, (byte[]) r.uploads.get(index)[1]);
        JSONObject file = new JSONObject();
        file.put("saveName", saveName);
        file.put("url", Server.IMAGE_BASE + saveName);
        file.put("name", saveName);
        file.put("originalName", filename.substring(filename.lastIndexOf('/') + 1));
        file.put("size", ((byte[]) r.uploads.get(index)[1]).length);
        file.put("state", "SUCCESS");
        file.put("success", true);
        return file;
    }
}
