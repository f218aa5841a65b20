/*
 * Stand-in for the app's web service, which can't be had: the token service (getToken.do) and
 * WebApp.asmx with every method the app calls, on 127.0.0.1:80 (stubs/hosts points app.example and
 * wap.example here). It answers from stubs/data.xml and changes users, codes, follows and views in
 * memory as it is called; it prints each feedback it receives and keeps nothing of it. Sending SMS
 * is a device it does not rebuild: it prints each code it "sends".
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class StubService implements HttpHandler {

    private static final String ASMX = "/WapWebsrv/WebApp.asmx/";

    private final SecureRandom random = new SecureRandom();
    private final String secret = Long.toHexString(random.nextLong());
    private final Element data;
    private final Map<String, Element> users = new HashMap<String, Element>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    private final Map<String, LinkedHashMap<String, String>> views = new HashMap<String, LinkedHashMap<String, String>>();
    private int hotIndex;

    StubService(File dataFile) throws Exception {
        data = new SAXReader().read(dataFile).getRootElement();
        for (Element user : data.element("users").elements()) {
            users.put(user.attributeValue("PhoneNumber"), user);
        }
    }

    /**
     * Starts the service once per JVM, whichever class loader asks.
     */
    public static void start() throws Exception {
        if (System.getProperty("stub.running") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", new StubService(new File("stubs/data.xml")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("stub.running", "true");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/getToken.do")) {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String nonce = String.valueOf(100000 + random.nextInt(900000));
                respond(exchange, 200, "signature:" + sign(timestamp, nonce) + "</br>timestamp:" + timestamp
                        + "</br>nonce:" + nonce);
            } else if (path.startsWith("/images/")) {
                byte[] image = Files.readAllBytes(new File("stubs/images", new File(path).getName()).toPath());
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                exchange.close();
            } else if (!path.startsWith(ASMX)) {
                respond(exchange, 404, "no such page");
            } else if (!sign(params.get("timestamp"), params.get("nonce")).equals(params.get("signature"))) {
                respond(exchange, 403, "signature refused");
            } else {
                Element answer = answer(path.substring(ASMX.length()), params);
                if (answer == null) {
                    respond(exchange, 404, "no such method");
                } else {
                    respond(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                            + answer.asXML().replace("<", "&lt;").replace(">", "&gt;") + "</string>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            respond(exchange, 500, String.valueOf(e));
        }
    }

    private synchronized Element answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "GetList":
                return rows(find(p, null, null));
            case "GetNBList":
                return rows(find(p, "ANCHEYEAR", "企业年报信息"));
            case "GetYcmlList":
                return rows(find(p, "ycml", "商事主体经营异常名录信息"));
            case "GetXzcfList":
                return rows(find(p, "xzcf", "行政处罚信息"));
            case "GetBzxList":
                return rows(find(p, "bzx", "被执行人案件信息"));
            case "GetInfo":
            case "GetModifyInfo": {
                Element enterprise = enterprise(p.get("EntId"));
                if (enterprise == null) {
                    return draroLor("1", "未找到该企业");
                }
                if (method.equals("GetInfo")) {
                    LinkedHashMap<String, String> viewed = views.computeIfAbsent(p.get("IPAddre"), k -> new LinkedHashMap<String, String>());
                    viewed.remove(p.get("EntId"));
                    viewed.put(p.get("EntId"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                Element answer = draroLor("0", "");
                for (Element section : enterprise.element(method).elements()) {
                    answer.add(section.createCopy());
                }
                return answer;
            }
            case "GetSysInfoList": {
                Element answer = draroLor("0", "");
                for (Element tab : data.element("tabs").elements()) {
                    Element row = answer.addElement("EntList");
                    row.addElement("TabType").setText(tab.attributeValue("TabType"));
                    row.addElement("TabContentNm").setText(tab.attributeValue("TabContentNm"));
                }
                return answer;
            }
            case "GetDateTimeNow": {
                Element answer = draroLor("0", "");
                Element row = answer.addElement("EntList");
                row.addElement("QTime").setText(data.attributeValue("updated"));
                row.addElement("IsF").setText(followed(p).contains(p.get("EntId")) ? "1" : "0");
                return answer;
            }
            case "GetFollow":
                if (followed(p).remove(p.get("EntId"))) {
                    return draroLor("0", "已取消关注");
                }
                followed(p).add(p.get("EntId"));
                return draroLor("1", "关注成功");
            case "GetFollowList": {
                List<Element> rows = new ArrayList<Element>();
                for (String entId : followed(p)) {
                    rows.add(enterprise(entId).element("EntList").createCopy());
                }
                return rows(rows);
            }
            case "GetInfoLogList": {
                List<Element> rows = new ArrayList<Element>();
                for (Map.Entry<String, String> view : views.getOrDefault(p.get("IPAddre"), new LinkedHashMap<String, String>()).entrySet()) {
                    Element row = enterprise(view.getKey()).element("EntList").createCopy();
                    row.addElement("date").setText(view.getValue());
                    rows.add(0, row);
                }
                return rows(rows);
            }
            case "GetNewsList": {
                Element answer = draroLor("0", "");
                for (Element news : data.elements("news")) {
                    Element row = answer.addElement("EntList");
                    row.addElement("recordid").setText(news.attributeValue("RecordID"));
                    row.addElement("subject").setText(news.attributeValue("Subject"));
                    row.addElement("PublishTime").setText(news.attributeValue("PublishTime"));
                    row.addElement("NewsImages").setText(image(news.elementText("image")));
                }
                return answer;
            }
            case "GetNewsInfo":
            case "GetNewsInfoImg": {
                Element news = null;
                for (Element item : data.elements("news")) {
                    if (item.attributeValue("RecordID").equals(p.get("RecordID"))) {
                        news = item;
                    }
                }
                if (news == null) {
                    return draroLor("1", "未找到该新闻");
                }
                Element answer = draroLor("0", "");
                if (method.equals("GetNewsInfo")) {
                    Element row = answer.addElement("EntList");
                    row.addElement("Subject").setText(base64(news.attributeValue("Subject")));
                    row.addElement("PublishTime").setText(base64(news.attributeValue("PublishTime")));
                    row.addElement("Countent").setText(base64(news.elementText("Countent")));
                } else {
                    for (Element image : news.elements("image")) {
                        answer.addElement("EntList").addElement("NewsImages").setText(image(image.getText()));
                    }
                }
                return answer;
            }
            case "GetWXkeyWord": {
                Element answer = draroLor("0", "");
                List<Element> words = data.element("hot").elements();
                for (int i = 0; i < 4; i++) {
                    answer.addElement("EntList").addElement("KeyWord").setText(words.get((hotIndex + i) % words.size()).getText());
                }
                hotIndex = (hotIndex + 4) % words.size();
                return answer;
            }
            case "WriteWXFeedback":
                System.out.println("stub: feedback received from " + p.get("IPAddre") + ": " + p.get("title") + " / "
                        + p.get("Content") + " / " + p.get("Contact"));
                return draroLor("0", "提交成功，感谢您的反馈");
            case "GetVerificationTel": {
                boolean register = "1".equals(p.get("isRegister"));
                if (register == users.containsKey(p.get("Tel"))) {
                    return draroLor("0", register ? "该手机号已注册" : "该手机号未注册");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(p.get("Tel"), code);
                System.out.println("stub: SMS to " + p.get("Tel") + ": code " + code);
                return draroLor("10", "验证码已发送");
            }
            case "GetRegister": {
                if (users.containsKey(p.get("Tel"))) {
                    return draroLor("1", "该手机号已注册");
                }
                if (!takeCode(p)) {
                    return draroLor("1", "验证码错误");
                }
                Element user = data.element("users").addElement("user");
                user.addAttribute("UserID", "U" + (1000 + users.size() + 1));
                user.addAttribute("UserName", p.get("Name"));
                user.addAttribute("PhoneNumber", p.get("Tel"));
                user.addAttribute("Password", p.get("Pwd"));
                users.put(p.get("Tel"), user);
                return draroLor("0", "注册成功");
            }
            case "GetLogin": {
                Element user = users.get(p.get("User"));
                if (user == null || !user.attributeValue("Password").equals(p.get("Pwd"))) {
                    return draroLor("1", "手机号或密码错误");
                }
                Element answer = draroLor("0", "");
                Element row = answer.addElement("EntList");
                for (String field : new String[] {"UserID", "UserName", "PhoneNumber"}) {
                    row.addElement(field).setText(user.attributeValue(field));
                }
                return answer;
            }
            case "GetUpdatePwdBtn":
                if (!takeCode(p)) {
                    return draroLor("1", "验证码错误");
                }
                verified.add(p.get("Tel"));
                return draroLor("0", "验证通过");
            case "GetUpdatePwd":
                if (!verified.remove(p.get("Tel"))) {
                    return draroLor("1", "请先验证手机号");
                }
                users.get(p.get("Tel")).addAttribute("Password", p.get("Pwd"));
                return draroLor("0", "密码重置成功");
            default:
                return null;
        }
    }

    /**
     * The enterprises whose name holds sNamekey and which match each filter the call gives (an
     * empty filter means no limit); a category list takes only those with its field filled and
     * names the section of GetInfo that shows it.
     */
    private List<Element> find(Map<String, String> p, String field, String section) {
        List<Element> rows = new ArrayList<Element>();
        for (Element enterprise : data.elements("enterprise")) {
            Element row = enterprise.element("EntList");
            if ((field == null || row.element(field) != null)
                    && row.elementText("EntName").contains(p.getOrDefault("sNamekey", ""))
                    && matches(p.get("DeptName"), row.elementText("deptname"))
                    && matches(p.get("EntType"), row.elementText("EntTypeCode"))
                    && matches(p.get("IndName"), row.elementText("Indname"))
                    && inYears(p.get("DataTime"), row.elementText("EstDate"))) {
                Element copy = row.createCopy();
                if (section != null) {
                    copy.addElement("ljbm").setText(section);
                }
                rows.add(copy);
            }
        }
        return rows;
    }

    /**
     * The enterprises a user follows: by UserID, or by the phone's ipPhone when nobody is logged in.
     */
    private Set<String> followed(Map<String, String> p) {
        String user = p.get("UserID") == null || p.get("UserID").isEmpty() ? p.get("ipPhone") : p.get("UserID");
        return follows.computeIfAbsent(String.valueOf(user), k -> new LinkedHashSet<String>());
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /**
     * DataTime is one of FilterDataSource's labels: "1年以内", "1-2年", ..., "10年以上".
     */
    private static boolean inYears(String label, String estDate) {
        if (label == null || label.isEmpty()) {
            return true;
        }
        double years = ChronoUnit.DAYS.between(LocalDate.parse(estDate), LocalDate.now()) / 365.25;
        String[] bounds = label.replaceAll("年.*", "").split("-");
        if (label.endsWith("以内")) {
            return years < Double.parseDouble(bounds[0]);
        }
        if (label.endsWith("以上")) {
            return years >= Double.parseDouble(bounds[0]);
        }
        return years >= Double.parseDouble(bounds[0]) && years < Double.parseDouble(bounds[1]);
    }

    private boolean takeCode(Map<String, String> p) {
        String code = codes.get(p.get("Tel"));
        if (code == null || !code.equals(p.get("code"))) {
            return false;
        }
        codes.remove(p.get("Tel"));
        return true;
    }

    private Element enterprise(String entId) {
        for (Element enterprise : data.elements("enterprise")) {
            if (enterprise.element("EntList").elementText("EntID").equals(entId)) {
                return enterprise;
            }
        }
        return null;
    }

    private static Element rows(List<Element> rows) {
        Element answer = draroLor("0", "");
        for (Element row : rows) {
            answer.add(row);
        }
        return answer;
    }

    private static Element draroLor(String status, String errorMessage) {
        Document document = DocumentHelper.createDocument();
        return document.addElement("DraroLor").addAttribute("status", status).addAttribute("errorMessage", errorMessage);
    }

    private static String image(String name) throws IOException {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(new File("stubs/images", name).toPath()));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String timestamp, String nonce) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((secret + timestamp + nonce).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
