package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.Model.Banner;
import standin.Model.Fail;
import standin.Model.News;
import standin.Model.Post;
import standin.Model.Question;
import standin.Model.Search;
import standin.Model.Seed;
import standin.Model.User;

/**
 * The request handlers of the stand-in backend (a test stand-in, not the real service) and the
 * in-memory state they read and change. Each handler returns the reply's Data (a JsonElement or
 * null) or throws Fail. Reply keys are the app's bean field names, spelling included. Paging: the
 * 0-based PageIndex param, PAGE rows a page, an empty data_list past the end.
 */
final class Api {
    static final int OK = 1, FAILED = 0, LOGIN_TIMEOUT = 401;
    static final int PAGE = 5;
    /** Mark kinds: who liked, collected or follows what ("kind:id" in the seed's marks). */
    static final String NEWS_AGREE = "news.agree", NEWS_COLLECT = "news.collect", COMMENT_AGREE = "comment.agree",
            ANSWER_AGREE = "answer.agree", QUESTION_AGREE = "question.agree", QUESTION_FOLLOW = "question.follow";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One request: its params, uploaded files and the identity headers OkHttpManager adds. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String device = "", code = "", base = "";

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int n(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Cust_Code of a login to the user's phone. */
    final Map<String, String> logins = new HashMap<>();
    /** Phone to the last SMS code "sent"; it stays valid until the next one. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** "kind:id" to who: a user's phone, or "device:" + DeviceId for a guest. */
    final Map<String, Set<String>> marks = new HashMap<>();
    /** DeviceId to its search history, newest first. */
    final Map<String, List<Search>> history = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Api() {
        seed = GSON.fromJson(new InputStreamReader(Api.class.getResourceAsStream("/standin/seed.json"),
                StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) {
            u.pwd = u.pwd == null ? null : md5(u.pwd);
            users.put(u.phone, u);
        }
        for (Post p : seed.comments) p.root = p.root == 0 ? p.id : p.root;
        for (Post p : seed.answers) p.root = p.root == 0 ? p.id : p.root;
        seed.marks.forEach((key, who) -> marks.put(key, new LinkedHashSet<>(who)));

        on("IsOnLine", r -> obj("Status", actor(r).startsWith("device:") ? 0 : 1));
        on("AndroidSysUpdateM", r -> obj("Version", seed.version.Version, "MinVersion", seed.version.MinVersion,
                "VersionOnline", seed.version.VersionOnline, "UpdateContent", seed.version.UpdateContent,
                "DownloadUrl", r.base + "/download/" + seed.version.file));
        on("GetOpenPicInfo", r -> seed.openPic == null ? null
                : obj("ID", seed.openPic.id, "PictureUrl", url(r, seed.openPic.picture), "CreateTime", seed.openPic.time));
        on("GetChannelList", r -> rows(seed.channels, c -> obj("ID", c.ID, "Name", c.Name)));
        on("GetChannelNewsAndBanner", this::channelNews);
        on("GetNewsInfo", this::newsInfo);
        on("GetAllNewsCommentList", r -> page(tops(seed.comments, news(r.n("NewsID")).id), r, p -> postRow(p, r, false)));
        on("GetChirldCommentList", r -> {
            Post main = post(seed.comments, r.n("ParentCommentID"));
            List<Post> replies = replies(seed.comments, main.root);
            return put(page(replies, r, p -> postRow(p, r, false)), "MainComment", postRow(main, r, false),
                    "AnswerCount", replies.size());
        });
        on("UpdateCommentAgreeCount", r -> mark(r, COMMENT_AGREE, post(seed.comments, r.n("IntID")).id, true));
        on("DeleteCommentAgree", r -> mark(r, COMMENT_AGREE, post(seed.comments, r.n("IntID")).id, false));
        on("NewsAgree_Add", r -> mark(r, NEWS_AGREE, news(r.n("IntID")).id, true));
        on("NewsAgree_Cancle", r -> mark(r, NEWS_AGREE, news(r.n("IntID")).id, false));
        on("NewsCollect_Add", r -> mark(r, NEWS_COLLECT, news(r.n("IntID")).id, true));
        on("NewsCollect_Cancle", r -> mark(r, NEWS_COLLECT, news(r.n("IntID")).id, false));
        on("NewsComment_Add", r -> {
            User u = user(r);
            if (r.p.containsKey("ParentCommentID")) {
                Post parent = post(seed.comments, r.n("ParentCommentID"));
                return add(seed.comments, u, parent.target, parent.root, parent.id, r.s("Comment"));
            }
            return add(seed.comments, u, news(r.n("IntID")).id, 0, 0, r.s("Comment"));
        });
        on("DeleteComment", r -> delete(r, seed.comments));
        on("GetCompanyIntroduce", r -> obj("Introduce", seed.introduce));
        on("UpCustomerPhoto", r -> {
            User u = user(r);
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(r.s("Memo"));
            } catch (IllegalArgumentException e) {
                throw fail("图片格式错误");
            }
            if (picture.length == 0) throw fail("图片不能为空");
            u.photo = store(picture, ".png");
            return obj("Photo_Url", url(r, u.photo));
        });
        on("UpdateCustomerNickName", r -> {
            User u = user(r);
            if (r.s("Memo").isEmpty()) throw fail("昵称不能为空");
            u.nick = r.s("Memo");
            return obj("DoStatu", 1);
        });
        on("GetUserRecommend", r -> {
            User v = viewer(r);
            return obj("Image", url(r, seed.shareImage), "Photo_Url", v == null ? "" : url(r, v.photo),
                    "Nick_Name", v == null ? "" : v.nick, "Title", seed.shareTitle);
        });
        on("Cust_SignOut", r -> {
            logins.remove(r.code);
            return null;
        });
        on("GetUserNewsCollect", r -> {
            String who = actor(r);
            return page(filter(seed.news, n -> marks(NEWS_COLLECT, n.id).contains(who)), r, n -> newsRow(n, r));
        });
        on("SearchByKeyWord", this::search);
        on("GetHotSearch", r -> rows(seed.hotSearch.stream().flatMap(id -> filter(seed.news, n -> n.id == id).stream())
                .collect(Collectors.toList()), n -> obj("News_id", n.id, "News_Title", n.title)));
        on("GetUserSearchList", r -> rows(slice(history.getOrDefault(r.device, List.of()), r),
                s -> obj("ID", s.id, "SearchText", s.text, "DeviceId", r.device)));
        on("DeleteSearchLog", r -> {
            List<Search> list = history.getOrDefault(r.device, new ArrayList<>());
            list.removeIf(s -> "1".equals(r.s("Type")) || s.id == r.n("IntID"));
            return null;
        });
        on("SendMessage_NoLogin", r -> {
            String phone = r.s("Mobile_Phone");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if ("2".equals(r.s("SmsType")) && !users.containsKey(phone)) throw fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[stand-in] SMS to " + phone + ": verification code " + code);
            return null;
        });
        on("CheckVerifyCode", r -> {
            checkCode(r);
            return null;
        });
        on("FastLogin", r -> {
            checkCode(r);
            User u = users.computeIfAbsent(r.s("Mobile_Phone"), phone -> {
                User created = new User();
                created.phone = phone;
                created.nick = "用户" + phone.substring(phone.length() - 4);
                return created;
            });
            return login(u, r);
        });
        on("ForgetPwd", r -> {
            checkCode(r);
            User u = users.get(r.s("Mobile_Phone"));
            if (u == null) throw fail("该手机号未注册");
            if (r.s("Login_Pwd").isEmpty()) throw fail("密码不能为空");
            u.pwd = md5(r.s("Login_Pwd"));
            return null;
        });
        on("User_Login", r -> {
            User u = users.get(r.s("Login_Name"));
            if (u == null || u.pwd == null || !u.pwd.equalsIgnoreCase(r.s("Login_Pwd"))) throw fail("账号或密码错误");
            return login(u, r);
        });
        on("GetBannerAndQuestion", r -> {
            List<Question> published = published(q -> true);
            // The list also holds the viewer's own questions under review.
            JsonObject o = page(seed.questions.stream().filter(q -> q.status == 1 || q.user.equals(who(r)))
                    .sorted(Comparator.comparingInt((Question q) -> q.id).reversed()).collect(Collectors.toList()),
                    r, q -> questionRow(q, r, false));
            return put(o, "Questionlist", o.remove("data_list"),
                    "Banner", rows(filter(seed.banners, b -> b.channel == 0), b -> bannerRow(b, r)),
                    "HotQuestion", rows(filter(published, q -> q.hot), q -> questionRow(q, r, false)));
        });
        on("GetQuestionListByKeyWord", r -> {
            String key = r.s("Memo").replace(" ", "");
            return page(key.isEmpty() ? List.of() : published(q -> q.title.replace(" ", "").contains(key)), r,
                    q -> questionRow(q, r, false));
        });
        on("UpImageFile", r -> {
            user(r);
            List<String> urls = new ArrayList<>();
            r.files.forEach((key, bytes) -> {
                String name = r.fileNames.get(key);
                urls.add(url(r, store(bytes, name.contains(".") ? name.substring(name.lastIndexOf('.')) : "")));
            });
            return obj("Status", urls.isEmpty() ? "0" : "1", "imgUrlArr", String.join(",", urls));
        });
        on("Question_Add", r -> {
            User u = user(r);
            if (r.s("Title").length() < 5) throw fail("问题至少5个字");
            Question q = new Question();
            q.id = nextId++;
            q.status = 0;
            q.title = r.s("Title");
            q.content = r.s("Content");
            q.images = r.s("Question_Image");
            q.tags = r.s("Question_KeyWordText");
            q.user = u.phone;
            q.time = now();
            seed.questions.add(q);
            return obj("ID", q.id);
        });
        on("GetQuestionInfo", r -> {
            Question q = question(r.n("IntID"));
            q.browse++;
            return questionRow(q, r, true);
        });
        on("UpdateQuestionKeyWord", r -> {
            User u = user(r);
            Question q = question(r.n("IntID"));
            if (!q.user.equals(u.phone)) throw fail("只能修改自己的问题");
            q.tags = r.s("Question_KeyWordText");
            return obj("DoStatu", 1);
        });
        on("GetQuestionAnswerList", r -> page(tops(seed.answers, question(r.n("IntID")).id), r, p -> postRow(p, r, true)));
        on("GetChildAnswerList", r -> page(replies(seed.answers, r.n("Root")), r, p -> postRow(p, r, true)));
        on("GetAnswerInfo", r -> postRow(post(seed.answers, r.n("IntID")), r, true));
        on("Answer_Add", r -> {
            User u = user(r);
            if (r.p.containsKey("ParentID")) {
                Post parent = post(seed.answers, r.n("ParentID"));
                return add(seed.answers, u, parent.target, parent.root, parent.id, r.s("AnswerCotent"));
            }
            return add(seed.answers, u, question(r.n("IntID")).id, 0, 0, r.s("AnswerCotent"));
        });
        on("DeleteAnswer", r -> delete(r, seed.answers));
        on("AnswerAgree_Add", r -> mark(r, ANSWER_AGREE, post(seed.answers, r.n("IntID")).id, true));
        on("DeleteAnswerAgree", r -> mark(r, ANSWER_AGREE, post(seed.answers, r.n("IntID")).id, false));
        on("QuestionAgree_Add", r -> mark(r, QUESTION_AGREE, question(r.n("IntID")).id, true));
        on("QuestionAgree_Cancle", r -> mark(r, QUESTION_AGREE, question(r.n("IntID")).id, false));
        on("QuestionAttention_Add", r -> mark(r, QUESTION_FOLLOW, question(r.n("IntID")).id, true));
        on("QuestionAttention_Cancle", r -> mark(r, QUESTION_FOLLOW, question(r.n("IntID")).id, false));
    }

    private void on(String name, Function<Req, Object> handler) {
        routes.put(name, handler);
    }

    // ---- handlers too long for one lambda

    private Object channelNews(Req r) {
        int channel = r.n("ChannelID");
        JsonObject o = page(filter(seed.news, n -> n.channel == channel), r, n -> newsRow(n, r));
        if (r.n("PageIndex") <= 0) {
            List<JsonElement> list = new ArrayList<>();
            o.getAsJsonArray("data_list").forEach(list::add);
            for (Banner b : filter(seed.banners, b -> b.channel == channel)) {
                list.add(Math.min(b.position, list.size()), bannerRow(b, r));
            }
            o.add("data_list", rows(list, e -> e));
        }
        return o;
    }

    private Object newsInfo(Req r) {
        News n = news(r.n("IntID"));
        n.browse++;
        return put(newsRow(n, r), "News_AuthorPhoto", url(r, n.authorPhoto), "News_Source", n.source,
                "News_Content", n.content.replace("src=\"img/", "src=\"" + r.base + "/img/"), "AgreeCount", marks(NEWS_AGREE, n.id).size(),
                "CollectCount", marks(NEWS_COLLECT, n.id).size(), "Opinion", flag(NEWS_AGREE, n.id, r),
                "IsCollect", flag(NEWS_COLLECT, n.id, r),
                "AnswerCount", filter(seed.comments, p -> p.target == n.id && live(seed.comments, p)).size(),
                "relateNews", rows(filter(seed.news, x -> x.channel == n.channel && x.id != n.id).stream().limit(3)
                        .collect(Collectors.toList()), x -> newsRow(x, r)));
    }

    private Object search(Req r) {
        String key = r.s("Memo");
        List<JsonObject> hits = new ArrayList<>();
        if (!key.isEmpty()) {
            if (r.n("PageIndex") <= 0) {
                List<Search> list = history.computeIfAbsent(r.device, d -> new ArrayList<>());
                list.removeIf(s -> s.text.equals(key));
                list.add(0, new Search(nextId++, key));
            }
            Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
            Function<String, String> mark = t -> pattern.matcher(t).replaceAll(m -> "<font color='#f44336'>" + m.group() + "</font>");
            for (News n : filter(seed.news, n -> pattern.matcher(n.title).find())) {
                hits.add(put(newsRow(n, r), "Title", mark.apply(n.title),
                        "AnswerCount", filter(seed.comments, p -> p.target == n.id && live(seed.comments, p)).size()));
            }
            for (Question q : published(q -> pattern.matcher(q.title).find())) {
                hits.add(put(questionRow(q, r, false), "Type", 1, "Title", mark.apply(q.title)));
            }
        }
        return page(hits, r, h -> h);
    }

    // ---- identity: the CustCode header names a login, DeviceId a device

    User viewer(Req r) {
        String phone = logins.get(r.code);
        return phone == null ? null : users.get(phone);
    }

    /** Who the flags (Opinion, IsCollect, isCanDelete...) are computed for. */
    String who(Req r) {
        User u = viewer(r);
        return u != null ? u.phone : "device:" + r.device;
    }

    /** Who a like, collect, follow or IsOnLine is made by: a guest's device, but no stale login. */
    String actor(Req r) {
        if (!r.code.isEmpty() && viewer(r) == null) throw expired();
        return who(r);
    }

    /** For requests that need a logged-in user. */
    User user(Req r) {
        User u = viewer(r);
        if (u == null) throw expired();
        return u;
    }

    private Object login(User u, Req r) {
        String code = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        logins.put(code, u.phone);
        return obj("Cust_Code", code, "Customer_id", u.phone, "Login_Name", u.phone, "Nick_Name", u.nick,
                "NicK_Name", u.nick, "Photo_Url", url(r, u.photo), "mobile_phone", u.phone,
                "IsSetPwd", u.pwd == null ? 0 : 1, "Status", 1, "Cust_Gender", 0);
    }

    private void checkCode(Req r) {
        String sent = smsCodes.get(r.s("Mobile_Phone"));
        if (sent == null || !sent.equals(r.s("Identifying_Code"))) throw fail("验证码错误");
    }

    static Fail expired() {
        return new Fail(LOGIN_TIMEOUT, "登录超时，请登录");
    }

    static Fail fail(String msg) {
        return new Fail(FAILED, msg);
    }

    // ---- lookups and changes

    News news(int id) {
        return seed.news.stream().filter(n -> n.id == id).findFirst().orElseThrow(() -> fail("文章不存在"));
    }

    Question question(int id) {
        return seed.questions.stream().filter(q -> q.id == id).findFirst().orElseThrow(() -> fail("问题不存在"));
    }

    static Post find(List<Post> posts, int id) {
        return posts.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    /** A post that is not deleted and whose thread's top post is not deleted either. */
    static boolean live(List<Post> posts, Post p) {
        Post top = find(posts, p.root);
        return !p.deleted && top != null && !top.deleted;
    }

    static Post post(List<Post> posts, int id) {
        Post p = find(posts, id);
        if (p == null || !live(posts, p)) throw fail("内容不存在或已删除");
        return p;
    }

    /** Live top posts on a news or question, newest first. */
    static List<Post> tops(List<Post> posts, int target) {
        return posts.stream().filter(p -> p.target == target && p.root == p.id && !p.deleted)
                .sorted(Comparator.comparingInt((Post p) -> p.id).reversed()).collect(Collectors.toList());
    }

    /** Live replies in the thread of top post root, oldest first. */
    static List<Post> replies(List<Post> posts, int root) {
        return posts.stream().filter(p -> p.root == root && p.id != root && live(posts, p))
                .sorted(Comparator.comparingInt(p -> p.id)).collect(Collectors.toList());
    }

    List<Question> published(Predicate<Question> test) {
        return seed.questions.stream().filter(q -> q.status == 1 && test.test(q))
                .sorted(Comparator.comparingInt((Question q) -> q.id).reversed()).collect(Collectors.toList());
    }

    private Object add(List<Post> posts, User u, int target, int root, int parent, String text) {
        if (text.isEmpty()) throw fail("内容不能为空");
        Post p = new Post();
        p.id = nextId++;
        p.target = target;
        p.root = root == 0 ? p.id : root;
        p.parent = parent;
        p.user = u.phone;
        p.text = text;
        p.time = now();
        posts.add(p);
        return obj("DoStatu", 1, "ID", p.id);
    }

    private Object delete(Req r, List<Post> posts) {
        User u = user(r);
        Post p = post(posts, r.n("IntID"));
        if (!p.user.equals(u.phone)) throw fail("只能删除自己的内容");
        p.deleted = true;
        return obj("DoStatu", 1);
    }

    Set<String> marks(String kind, int id) {
        return marks.computeIfAbsent(kind + ":" + id, k -> new LinkedHashSet<>());
    }

    private int flag(String kind, int id, Req r) {
        return marks(kind, id).contains(who(r)) ? 1 : 0;
    }

    private Object mark(Req r, String kind, int id, boolean on) {
        String who = actor(r);
        if (on) marks(kind, id).add(who);
        else marks(kind, id).remove(who);
        return obj("DoStatu", 1, "Count", marks(kind, id).size());
    }

    /** Keeps an uploaded file; returns its path on the stand-in. */
    private String store(byte[] bytes, String extension) {
        String name = (nextId++) + extension;
        uploads.put(name, bytes);
        return "upload/" + name;
    }

    // ---- reply rows

    private JsonObject newsRow(News n, Req r) {
        return obj("Type", 0, "ID", n.id, "id", n.id, "News_id", n.id, "ChannelID", n.channel, "News_Title", n.title,
                "News_Author", n.author, "News_SourceText", n.source, "CreateTime", n.time, "Browse_Number", n.browse,
                "News_Type", n.type, "MarkText", n.mark, "MarkColor", n.markColor, "News_CoverType", n.cover,
                "News_CoverImage", n.images.isEmpty() ? "" : url(r, n.images.get(0)), "IsAllowAnswer", n.allowAnswer,
                "CoverImageItem", rows(n.images, img -> obj("News_CoverImage", url(r, img))));
    }

    private JsonObject bannerRow(Banner b, Req r) {
        return obj("Type", 1, "ID", b.id, "ChannelID", b.channel, "Describe", b.describe, "PositionIndex", b.position,
                "Remark", "", "CreateTime", "", "Items", rows(b.items, i -> obj("BannerID", b.id, "BannerText", i.text,
                        "BannerImg", url(r, i.img), "BannerUrl", i.url, "Type", i.type, "NewsID", i.news)));
    }

    /** A news comment (CommentListBean row, MainComment) or an answer (QuestionCommentBean). */
    private JsonObject postRow(Post p, Req r, boolean answer) {
        User u = users.get(p.user);
        String kind = answer ? ANSWER_AGREE : COMMENT_AGREE;
        JsonObject o = obj("ID", p.id, "Root", p.root, "CreateTime", p.time, "Photo_Url", url(r, u.photo),
                "AgreeCount", marks(kind, p.id).size(), "Opinion", flag(kind, p.id, r), "Status", 1,
                "AnswerCount", p.root == p.id ? replies(answer ? seed.answers : seed.comments, p.id).size() : 0,
                "isCanDelete", u.phone.equals(who(r)) ? 1 : 0);
        return answer
                ? put(o, "QuestionID", p.target, "Answerer", u.phone, "Answerer_NickName", u.nick, "AnswerCotent", p.text)
                : put(o, "ParentCommentID", p.parent, "Customer_ID", u.phone, "Nick_Name", u.nick,
                "Customer_Nice_Name", u.nick, "Comment", p.text);
    }

    /**
     * A question: full=true for the detail header (all pictures), else a list row (first picture).
     * Its Status is the app's: 1 for a question under review (opened in review mode), else 0.
     */
    private JsonObject questionRow(Question q, Req r, boolean full) {
        User u = users.get(q.user);
        List<String> pictures = new ArrayList<>();
        for (String img : q.images.split(",")) if (!img.trim().isEmpty()) pictures.add(url(r, img.trim()));
        List<Post> answers = tops(seed.answers, q.id);
        return obj("ID", q.id, "Question_Title", q.title, "Question_Content", q.content,
                "Question_Image", full ? String.join(",", pictures) : pictures.isEmpty() ? "" : pictures.get(0),
                "ImageItem", rows(pictures, p -> obj("Question_Image", p)), "Question_KeyWordText", q.tags,
                "Questioner", u.phone, "Questioner_NickName", u.nick, "Questioner_NicKName", u.nick,
                "Photo_Url", url(r, u.photo), "Status", q.status == 1 ? 0 : 1, "IsHot", q.hot ? 1 : 0, "CreateTime", q.time,
                "Browse_Number", q.browse, "AnswerCount", answers.size(),
                "AttentionCount", marks(QUESTION_FOLLOW, q.id).size(), "IsAttention", flag(QUESTION_FOLLOW, q.id, r),
                "AgreeCount", marks(QUESTION_AGREE, q.id).size(), "Opinion", flag(QUESTION_AGREE, q.id, r),
                "firstAnswer", answers.isEmpty() ? "" : answers.get(answers.size() - 1).text);
    }

    // ---- shared helpers

    /** A picture path on the stand-in as a URL on the host the request came to; full URLs stay. */
    static String url(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : r.base + "/" + path;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    static <T> List<T> slice(List<T> all, Req r) {
        int from = Math.max(0, r.n("PageIndex")) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static <T> JsonObject page(List<T> all, Req r, Function<T, ? extends JsonElement> row) {
        return obj("total_page", (all.size() + PAGE - 1) / PAGE, "count_page", all.size(),
                "index_page", Math.max(0, r.n("PageIndex")), "data_list", rows(slice(all, r), row));
    }

    static <T> JsonArray rows(Collection<T> items, Function<T, ? extends JsonElement> row) {
        JsonArray array = new JsonArray();
        for (T item : items) array.add(row.apply(item));
        return array;
    }

    static JsonObject obj(Object... keysAndValues) {
        return put(new JsonObject(), keysAndValues);
    }

    /** Adds key, value pairs; a null value becomes "" (the app reads no field that may be null). */
    static JsonObject put(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? new JsonPrimitive("")
                    : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
