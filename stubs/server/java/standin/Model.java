package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records of the stand-in backend (a test stand-in, not the real service): the shape of
 * seed.json and of the live state. Picture fields hold a path on the stand-in ("img/x.png",
 * "upload/7.png") or a full URL; replies turn paths into URLs on the request's Host.
 */
final class Model {

    static class User {
        String phone, pwd, nick, photo = "img/avatar.png";
    }

    static class Channel {
        int ID;
        String Name;
    }

    static class News {
        int id, channel, cover = 1, type, browse;
        String title, author, authorPhoto, source, mark = "", markColor = "", time, content;
        List<String> images = new ArrayList<>();
        boolean allowAnswer = true;
    }

    /** A banner row: channel 0 is the Q&A tab; position is its index among page 0's rows. */
    static class Banner {
        int id, channel, position;
        String describe;
        List<Item> items = new ArrayList<>();
    }

    /** type 1 opens article news, any other type opens url. */
    static class Item {
        int type, news;
        String text, img, url = "";
    }

    /**
     * A news comment or an answer. target is the news or question id; root is the thread's top
     * post (the post itself for a top post); parent is the post replied to (0 for a top post).
     */
    static class Post {
        int id, target, root, parent;
        String user, text, time;
        boolean deleted;
    }

    /** status 1 is published, 0 is waiting for review (new questions). */
    static class Question {
        int id, status = 1, browse;
        boolean hot;
        String title, content = "", images = "", tags = "", user, time;
    }

    static class Version {
        int Version, MinVersion;
        String VersionOnline, UpdateContent, file;
    }

    static class OpenPic {
        String id, picture, time;
    }

    /** One search-history row of a device. */
    static class Search {
        int id;
        String text;

        Search(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Post> comments = new ArrayList<>(), answers = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Integer> hotSearch = new ArrayList<>();
        /** "kind:id" to the phones that marked it; kinds are listed in Api. */
        Map<String, List<String>> marks = new LinkedHashMap<>();
        Version version;
        OpenPic openPic;
        String introduce, shareTitle, shareImage;
    }

    /** Thrown by a handler: the reply gets this Status and Msg and no Data. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private Model() {
    }
}
