/*
 * Part of the stand-in backend (see StandInServer): the paths of the audio-book screens — the book
 * list (paged, by date or by hot), a book's detail with its sections and the player's progress in
 * each, saving that progress, and the section audio files themselves (a short tone made here as WAV).
 *
 * Store: "audioBooks" (seed: id, title, desc, description, imgUrl, createDate, hot), "audioSections"
 * (seed: id, audioBooksId, title, description, times, file), "audioSeeks" (playerId, sectionId,
 * seek in seconds, status). Collecting a book (praises of sourceType 5) and the comments of a section
 * (add, list, delete) go through the learning circle's paths, which share their templates.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.obvato.util.Static;

class AudioRoutes {

    static final String FILE = "/school/social/comm/socialFile/uploadFlie";

    static void register(StandInServer server) {
        server.on("POST", Static.urlAudioBookList, req -> {
            List<JSONObject> books = new ArrayList<>();
            for (Object o : req.store.list("audioBooks")) {
                books.add((JSONObject) o);
            }
            // orderBy 1：按时间 2：按热度，新的、热的在前
            String key = "2".equals(req.param("orderBy")) ? "hot" : "createDate";
            books.sort((a, b) -> key.equals("hot") ? b.getIntValue(key) - a.getIntValue(key)
                    : b.getString(key).compareTo(a.getString(key)));
            int start = Integer.parseInt(req.arg(0)), end = Integer.parseInt(req.arg(1));
            List<JSONObject> page = Store.range(books, start, end);
            return r(new JSONObject().fluentPut("list", page).fluentPut("count", books.size()));
        });
        server.on("POST", Static.urlAudioBookDetail, req -> {
            JSONObject book = req.store.find("audioBooks", "id", req.arg(0));
            if (book == null) {
                return Reply.fail("有声书不存在");
            }
            JSONArray sections = new JSONArray();
            for (JSONObject s : req.store.where("audioSections", "audioBooksId", book.getString("id"))) {
                JSONObject section = (JSONObject) s.clone();
                JSONObject seek = seek(req, s.getString("id"));
                section.put("seek", seek == null ? "0" : seek.getString("seek"));
                section.put("status", seek == null ? "0" : seek.getString("status"));
                section.put("ossFileUrl", req.server.url() + FILE + "?fileName=&fileUrl=" + s.getString("file"));
                sections.add(section);
            }
            JSONObject audioBooks = new JSONObject().fluentPut("title", book.get("title"))
                    .fluentPut("description", book.get("description")).fluentPut("fileUrl", book.get("imgUrl"));
            JSONObject values = new JSONObject().fluentPut("audioBooks", audioBooks).fluentPut("sections", sections);
            CircleRoutes.putMine(req, values, CircleRoutes.praises(req, book.getString("id"), "5", "4"), "isCollect", "collectId");
            return r(values);
        });
        // 学习进度：秒数和状态
        server.on("POST", Static.urlAbookUpdateSeek, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject seek = seek(req, req.arg(1));
            if (seek == null) {
                seek = req.store.add("audioSeeks", new JSONObject().fluentPut("playerId", req.userId())
                        .fluentPut("sectionId", req.arg(1)));
            }
            seek.put("seek", req.arg(2));
            seek.put("status", req.param("status"));
            return Reply.ok(new JSONArray());
        });
        server.on("GET", FILE, req -> {
            JSONObject section = req.store.find("audioSections", "file", req.param("fileUrl"));
            return section == null ? Reply.status(404, "no such file") : Reply.bytes("audio/wav", wav(section.getIntValue("id")));
        });
    }

    /** The reply's "r" with code 1 and the given values beside it, and an empty "d". */
    static Reply r(JSONObject values) {
        return r(values, new JSONArray());
    }

    static Reply r(JSONObject values, Object d) {
        return Reply.okWith(d, null, values);
    }

    private static JSONObject seek(Request req, String sectionId) {
        for (JSONObject s : req.store.where("audioSeeks", "sectionId", sectionId)) {
            if (s.getString("playerId").equals(req.userId())) {
                return s;
            }
        }
        return null;
    }

    /** One second of a tone (8 kHz, 8 bit, mono), its pitch set by n. */
    static byte[] wav(int n) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        le(h, 4, 36 + rate);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        le(h, 16, 16);
        le(h, 20, 0x10001);
        le(h, 24, rate);
        le(h, 28, rate);
        le(h, 32, 0x80001);
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        le(h, 40, rate);
        out.write(h, 0, 44);
        for (int i = 0; i < rate; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * (300 + 20 * (n % 20)) * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
