package com.lorbera.klnmy;

/**
 * Server addresses and web pages of the app.
 */
public class AppConst {

    /** The Java service (REST, {"errCode","errMsg","datalist"} replies); no trailing "/". */
    public static final String SERVER_MAIN = "http://ws.example:5015/NongYeWsInterface/WS";
    public static final String SERVER_BASE = SERVER_MAIN + "/";

    /** The shop (PHP mall): its root, and the prefix of its site actions. */
    public static final String SERVER_WJH_BASE1 = "http://mall.example/";
    public static final String SERVER_WJH_BASE = SERVER_WJH_BASE1 + "index.php?controller=site&action=";
    /** The mall's path-style service (version, positions, blacklist). */
    public static final String SERVER_WJH_BASE_TOP = SERVER_WJH_BASE1 + "index.php/Home/Api/";
    /** The supply / demand services (PHP, controller=yinong). */
    public static final String SERVER_3333_BASE = "http://mall.example:3333/";

    /** Share pages of supply, articles and videos (jsp). */
    public static final String SHARE_SERVER_BASE = "http://www.share.example/";
    /** Share pages of the PHP services. */
    public static final String SHARE_PHP_BASE = "http://backend.example/";

    /** User agreement and privacy policy pages. */
    public static final String YONGHUXIEYI_URL = "http://www.portal.example/index.php/Home/Index/xieyi";
    public static final String YINSI_URL = "http://www.portal.example/index.php/Home/Index/yinsi";
    /** Where the app's installer is published. */
    public static final String UPDATE_URL = "http://www.agri-service.example/down";

    /** Traceability pages: + trace code, brand page, + id pages, QR/share prefix. */
    public static final String SUYUAN = "http://trace.agri-service.example/index.php/Home/Trace/index/code/";
    public static final String SUYUAN_PINPAI = "http://trace.agri-service.example/index.php/Home/Trace/pinpai";
    public static final String SUYUAN_QIHOU = "http://trace.agri-service.example/index.php/Home/Trace/qihou/id/";
    public static final String SUYUAN_WULIANWANG = "http://trace.agri-service.example/index.php/Home/Trace/wulianwang/id/";
    public static final String SUYUAN_SUYUANMA = "http://trace.agri-service.example/index.php/Home/Trace/suyuanma/id/";
    public static final String SUYUAN_SAOMIAO = "http://trace.agri-service.example/index.php/Home/Saomiao/index/phone/";
    /** Map page of a field: + longitude + "/lat/" + latitude. */
    public static final String ADDRESS_MAP_URL = "http://trace.agri-service.example/index.php/Home/Map/index/lon/";

    /** Pages of the "my" tab, their parameters appended ThinkPHP style. */
    public static final String CESUOGUANLI = "http://backend.example/index.php/Home/Cesuo/index/";
    public static final String MY_CUNZI = "http://backend.example/index.php/Home/Cunzi/index/";
    public static final String MY_NONGJIALE = "http://backend.example/index.php/Home/Nongjiale/index";
    public static final String nongzi_ip = "http://backend.example";
    public static final String YILIAOBAOXIAN = "http://backend.example/index.php/Home/Baoxian/index/uid/";
    public static final String YANGLAOBAOXIAN = "http://backend.example/index.php/Home/Baoxian/index/uid/";
    public static final String GAOLINGBUTIE = "http://backend.example/index.php/Home/Baoxian/index/uid/";
    public static final String CHANGJIANWENTI = "http://backend.example/index.php/Home/Index/faq";
}
