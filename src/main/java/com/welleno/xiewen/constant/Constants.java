/*
 * Holds the app's shared constants: integer codes grouped by screen flow, identifier strings, base
 * addresses, and the server endpoint URLs in ServerUrl, each built by appending a path to BaseUrl.
 * Debug is a compile-time constant that selects between two literal branches, so BaseUrl and every
 * ServerUrl field are constant expressions that the compiler inlines into the classes that read
 * them. Editing one of them therefore needs those callers to be recompiled. The class holds no
 * logic, and the only values that can change at runtime are BaseImageUrl and upLoadImageUrl, which
 * are not final.
 */
package com.welleno.xiewen.constant;

public class Constants {

    /**
     * Status codes compared against values returned from other screens or requests. Each value is
     * only a marker, so what matters is that it differs from the others in this class. The values
     * 666, 2 and 3 reappear in OrderResultCode, so code that receives a bare int cannot tell which
     * class it came from.
     */
    public static class ResultCode {
        public final static int RESULT_SUCCESS = 666;//登录成功
        public final static int RESULT_ERROR = 999;//登录失败
        public final static int RESULT_OPERATOR = 2;//其他-业务操作
        /**
         * RESULT_LIST has no label of its own, and its value 3 equals
         * OrderResultCode.RESULT_DETAIL.
         */
        public final static int RESULT_LIST = 3;
        /**
         * ALL_TRUE and ALL_FALSE pair an all-selected state with a none-selected state, and any
         * third selection state would need a value not used here.
         */
        public static final int ALL_TRUE = 34;//所有都已经选
        /**
         * CHOOSE_SUCCESS (89) and CHOOSE_ALL (890) are unrelated ints that compare unequal, so
         * each must be tested separately.
         */
        public static final int CHOOSE_SUCCESS = 89;//选择成功
        public static final int CHOOSE_ALL = 890;//全选
        public static final int ALL_FALSE = 56;//所有都没有选中
    }

    /**
     * Request and result codes for screen-to-screen calls. Each must differ from every other code
     * the same receiver handles, or its branch would fire for the wrong caller.
     */
    public static final int PAY_CHOOSE_REQUEST_CODE = 300;//去结算
    public static final int MY_ORDER_RESULT_CODE=100;//订单刷新reusltcode
    /**
     * Four consecutive request codes, 401 to 404, let one receiver tell which of four entry points
     * started the request.
     */
    public static final int MINE_REQUEST_CODE1=401;
    public static final int MINE_REQUEST_CODE2=402;
    public static final int MINE_REQUEST_CODE3=403;
    public static final int MINE_REQUEST_CODE4=404;














    /**
     * Identifier strings that are matched by exact equality. PAY_SUCCESS is the same string as the
     * package name, so any other identifier set to that string would collide with it.
     */
    public static final String PAY_SUCCESS = "com.welleno.xiewen";//微信支付成功的回调接口
    public static final String EVALUATE_SUCCESSFUL = "com.evaluate";  //评价成功的回调接口
    public static final String ARTICLE_UPDATE = "com.welleno.article";   //文章更新成功的接口



    /**
     * @Fields WX_SUCCEED :微信支付成功的时候发送的回调值
     */
    public static final int WX_SUCCEED = 23;//支付成功
    /**
     * Codes for order screens that reuse ResultCode's values 666, 2 and 3. They only mean
     * something where the receiver already knows which set it is reading.
     */
    public static class OrderResultCode {
        public final static int RESULT_SUCCESS = 666;//登录成功
        public final static int RESULT_OPERATOR = 2;//其他-业务操作
        public final static int RESULT_DETAIL = 3;
    }
    /**
     * @Fields  Debug : Debug模式下，接口URL走测试环境<br />
     *                  Release模式下，接口URL走正式环境
     */
    public static final boolean Debug = false;
    /**
     * @Fields BaseUrl : 服务器URL地址
     */
    public static final String BaseUrl = !Debug ? "http://203.0.113.10:9999": "http://203.0.113.10:9999";
    /**
     * Ends in a bare colon, so it is only a prefix, and the text appended after it supplies the
     * rest of the address.
     */
    public static final String Share_BaseUrl = !Debug ? "http://api.app.example:": "http://api.app.example:";    //下载二维码需要的地址

    /**
     * Unlike the addresses around it, this field is not final. It can be reassigned at runtime and
     * is read on each access instead of being inlined.
     */
    public static String BaseImageUrl = !Debug ? "http://img.cdn.example/app/images/": "http://img.cdn.example/app/images/";//七牛上传图片的域名
    /**
     * Also not final, like BaseImageUrl, so callers read whatever value was last assigned to it.
     */
    public static String upLoadImageUrl = !Debug ? "" : "";
    /**
     * Ends with the articleId parameter and '=', so an article id is appended directly. For
     * example, appending 42 ends the address with articleId=42.
     */
    public static final String BaseUrl_Download = !Debug ? "http://app.example:/download?articleId=" : "http://app.example:/download?articleId=";
    /**
     * Starts with @ and ends with .jpg, so it is a complete suffix on its own, and the text placed
     * before it supplies the address.
     */
    public static final String OtherImgParam = "@500w_500h_1e_1c_75Q.jpg";
    /**
     * Each endpoint is BaseUrl plus a fixed path that begins with '/'; for example, BaseUrl +
     * "/api/user/login" gives the login address. Several fields here hold the same path, so
     * changing one of them leaves the others pointing at the old endpoint.
     */
    public static class ServerUrl {

        /**
         * 第三方支付相关
         */
        public static final String alipay_requestSign = BaseUrl+"/api/pay/alipay/requestsign";//生成支付宝请求的信息的接口
        /**
         * Holds the same path as getWeixinPay_Sign on the next line, so both names reach one
         * endpoint.
         */
        public static final String weixinPay_requestSign = BaseUrl+"/api/pay/weixinpay/requestsign";
        public static final String getWeixinPay_Sign = BaseUrl+"/api/pay/weixinpay/requestsign";//生成微信支付请求的接口

        //余额相关接口
        public static final String withdraw = BaseUrl+"/api/balance/withdraw"; ////余额提现的接口
        /**
         * The balance endpoints from here down share the /api/balance prefix. modify_password2 is
         * the exception, as its path sits under /api/user.
         */
        public static final String integral_item_list =BaseUrl+ "/api/balance/integral-item-list";  //查询积分列表
        public static final String banlance_item_list =BaseUrl+ "/api/balance/banlance-item-list";
        public static final String modify_password =BaseUrl+ "/api/balance/modify-password";
        public static final String new_bank =BaseUrl+ "/api/balance/new-bank";
        public static final String del_bank =BaseUrl+ "/api/balance/del-bank";
        public static final String bank_list =BaseUrl+ "/api/balance/bank-list";
        public static final String bank_name_list =BaseUrl+ "/api/balance/bank-name-list";
        /**
         * Shares the modify-password action with modify_password but sits under /api/user instead
         * of /api/balance, so the two reach different endpoints.
         */
        public static final String modify_password2 =BaseUrl+ "/api/user/modify-password";
        public static final String list_province = BaseUrl+"/api/user/list-province";       //获取省份列表
        /**
         * The path hangs directly off BaseUrl without the /api prefix that most endpoints here
         * use.
         */
        public static final String uploadVoice=BaseUrl+"/upload-voice";     //语音信息上传

        //收货地址
        public static final String address_list =BaseUrl+ "/api/address/address-list";  //地址列表
        public static final String new_address =BaseUrl+ "/api/address/new-address";  //新建/编辑地址
        public static final String del_address =BaseUrl+ "/api/address/del-address";  //删除地址
        public static final String set_default =BaseUrl+ "/api/address/set-default";   //设置默认地址


        public static final String logistics_list=BaseUrl+"/api/order/logistics-list";  //快递方式列表
        public static final String modify_attribute =BaseUrl+ "/api/user/modify-attribute";
        public static final String modify_user_info =BaseUrl+ "/api/user/modify-user-info";  //修改用户信息


        //首页->专栏->文章
        public static final String mainarticle_list =BaseUrl+ "/api/index/article-list";  //主页文章列表

        public static final String attribute_list =BaseUrl+ "/api/user/attribute-list";

        /**
         * Holds the same path as isAuthorup and concern_author, so the three fields differ only in
         * name.
         */
        public static final String isConcernAuthor=BaseUrl+"/api/article/concern-author";//判断是否关注过作者

        /**
         * The field name speaks of messages, but the path is the order-number endpoint, so go by
         * the path.
         */
        public static final String getMessageCount=BaseUrl+"/api/order/get-order-num";  //订单数量
        public static final String getMoney_pay=BaseUrl+"/api/order/money-pay";  //余额支付

        /**
         * The name says product, but the path points at the article click-label endpoint.
         */
        public static final String product_total=BaseUrl+"/api/article/click-label";  //点击量统计
        public static final String list_type=BaseUrl+"/api/shoe_ecology/list-type";   //商品类型列表
        public static final String list_ad=BaseUrl+"/api/shoe_ecology/list-ad";   //轮播图
        public static final String list_product=BaseUrl+"/api/shoe_ecology/list-product";  //点击商品类型，返回商品列表
        public static final String product_spec=BaseUrl+"/api/store/product-spec";  //产品的详细规格
        public static final String login = BaseUrl+"/api/user/login";  //登陆的接口
        public static final String forget_password = BaseUrl+"/api/user/forget-password";  //找回密码
        public static final String register = BaseUrl+"/api/user/register";//注册用户
        public static final String code = BaseUrl+"/api/user/code";  //发送验证码
        public static final String getyzm = BaseUrl+"/api/user/get-image-code";  //获取图片验证码
        public static final String getVersion = BaseUrl+"/api/user/version";  //版本号
        /**
         * Like uploadVoice, this path has no /api prefix. uploadImage_more extends it with /batch
         * for several files at once.
         */
        public static final String uploadImage = BaseUrl+"/ajaxfileupload";  //上传图片
        public static final String get_userInfo_map = BaseUrl+"/api/user/userVo-map";//用户信息map
        public static final String uploadImage_more=BaseUrl+"/ajaxfileupload/batch";   //上传多张图片
        //问题反馈接口
        public static final String feedback = BaseUrl+"/api/user/suggestion";//问题反馈
        //常见问题
        public static final String question_list = BaseUrl+"/api/user/question-list";//常见问题列表
        /**
         * report and complaints on the next line hold the same path, so both names reach one
         * endpoint.
         */
        public static final String report = BaseUrl+"/api/expert_service/report";
        public static final String complaints = BaseUrl+"/api/expert_service/report";//投诉
        public static final String confirm_over = BaseUrl+"/api/expert_service/finish";//确认完成
        public static final String article_praise_list =BaseUrl+"/api/article/praise-list" ;
        public static final String modify_section=BaseUrl+"/api/index/modify-section";  //修改文章章节信息
        public static final String isSetup=BaseUrl+"/api/expert_service/setup";//判断是否为专家、设计师、公司

        public static final String index =BaseUrl+ "/api/shoe_ecology/index";  //鞋类生态首页
        public static final String weeK_product =BaseUrl+ "/api/shoe_ecology/week-product";  //鞋类生态主页
        public static final String famous_store = BaseUrl+"/api/shoe_ecology/famous-store";  //爆款商城
        public static final String choice_product = BaseUrl+"/api/shoe_ecology/choice-product";  //人气精选
        public static final String shoes_technics = BaseUrl+"/api/shoe_ecology/shoes-technics";  //鞋品技术分享
        /**
         * Identical path to isConcernAuthor and concern_author.
         */
        public static final String isAuthorup =BaseUrl+ "/api/article/concern-author";  //移动端判断作者是否被关注过
        public static final String checkEvalues =BaseUrl+ "/api/order/evaluate-detail";  //查看评价
        public static final String reason_list=BaseUrl+"/api/order/reason-list"; //订单退货原因列表
        public static final String order_detail_after= BaseUrl+"/api/order/after-service-detail";//售后详情
        public static final String getBank=BaseUrl+"/api/balance/bank-info";//获取绑定的银行卡信息


        public static final String all_store =BaseUrl+ "/api/shoe_ecology/all-store"; //要闻首页店铺查询

        public static final String store_index = BaseUrl+"/api/store/store-index";//店铺的首页
        public static final String product_list = BaseUrl+"/api/store/product-list";//店铺的获取产品列表的接口
        public static final String product_figures = BaseUrl+"/api/store/product-figures";//获取产品的图片列表
        public static final String concern_store = BaseUrl+"/api/store/concern-store";//关注或取消关注店铺
        public static final String confirm_order = BaseUrl+"/api/order/confirm-receive";//确认收货
        public static final String evaluate_list = BaseUrl+"/api/store/evaluate-list";//店铺的获取评价列表
        public static final String product_detail = BaseUrl+"/api/store/product-detail";//商品的详细介绍
        public static final String refer_info = BaseUrl+"/api/order/refer-info";//商品的详细参数
        public static final String collect_product = BaseUrl+"/api/store/collect-product";//收藏或取消商品
        public static final String store_news = BaseUrl+"/api/store/store-news";//店铺动态
        public static final String change_number = BaseUrl+"/api/order/change-number";//修改拍下数量接口
        public static final String article_detail = BaseUrl+"/api/index/article-detail";//用户点击文章进入别人的文章详情页面
        public static final String author_detail = BaseUrl+"/api/index/author-detail";//作者详情
        public static final String author_info = BaseUrl+"/api/index/author-info";//作者信息
        public static final String store_articles = BaseUrl+"/api/store/store-articles";//用户的活动
        public static final String unpaid_message = BaseUrl+"/api/order/unpaid-message";//未付款消息
        public static final String article_list =BaseUrl+ "/api/expert_service/article-list"; //鞋类生态专家服务篇
        public static final String collect_article =BaseUrl+ "/api/article/collect-article"; //理论技术收藏、取消
        public static final String concern_author =BaseUrl+ "/api/article/concern-author"; //关注、取消关注作者

        public static final String free_article_list =BaseUrl+ "/api/article/free-article-list"; //免费锦囊

        //专家服务相关
        public static final String expert_service_list =BaseUrl+ "/api/expert_service/expert-service-list"; //专家列表（话题、专家、单位）


        //厂家 设计师 需求接口 需求发布 需求接单
        public static final String publish_demand_list = BaseUrl + "/api/demand/publish-demand-list";
        /**
         * The demand endpoints from here to del_demand all share the /api/demand prefix, so moving
         * that service means editing each of these paths.
         */
        public static final String all_demand_list = BaseUrl + "/api/demand/all-demand-list";
        public static final String receive_demand_list = BaseUrl+ "/api/demand/receive-demand-list";    //接单列表
        public static final String demand_detail = BaseUrl+"/api/demand/demand-detail";   //需求详情
        public static final String receive_demand = BaseUrl+"/api/demand/receive-demand";   //接单
        public static final String new_demand = BaseUrl+"/api/demand/new-demand";//新建/编辑需求
        public static final String product_type_list = BaseUrl+"/api/demand/product-type-list";//取得商品分类列表
        public static final String choose_demand_user = BaseUrl+"/api/demand/choose-demand-user";//发布者选择需求用户
        public static final String del_receive = BaseUrl+"/api/demand/del-receive";//取消接单
        public static final String  del_demand=BaseUrl+"/api/demand/del-demand";  //删除需求


        //专栏
        public static final String broadcast=BaseUrl+"/api/user/get-broadcast";    //播报
        public static final String label_list =BaseUrl+ "/api/demand/label-list";//标签列表
        public static final String  go_index=BaseUrl+"/api/index/go-index";   //专栏-推荐
        /**
         * Holds the same store find-product path as find_product further down.
         */
        public static final String  recommend_ask=BaseUrl+"/api/store/find-product";   //推荐-问答
        public static final String  search=BaseUrl+"/api/index/search";   //专栏----搜索功能

        public static final String  expert_list=BaseUrl+"/api/index/expert-list";   //专家推荐啊
        public static final String  collect_list=BaseUrl+"/api/concern/collect-list";   //收藏列表
        public static final String  concern_list=BaseUrl+"/api/concern/concern-list";   //关注列表
        public static final String  del_concern=BaseUrl+"/api/concern/del-concern";   //取消关注
        public static final String  sticky_concern=BaseUrl+"/api/concern/sticky-concern";   //置顶关注
        /**
         * Sits under /mobile instead of /api, unlike the other endpoints.
         */
        public static final String  after_share= BaseUrl + "/mobile/share";   //分享

        public static final String add_to_cart = BaseUrl+"/api/order/add-to-cart";  //加入购物车
        public static final String remove_from_cart = BaseUrl+"/api/order/remove-from-cart";  //移出购物车
        public static final String get_authentic_type = BaseUrl+"/api/authentic/get-authentic-type";  //认证类型
        public static final String new_authentic = BaseUrl+"/api/authentic/new-authentic";  //认证申请
        public static final String get_authentic_info = BaseUrl+"/api/authentic/get-authentic-info";  //认证信息查询

        public static final String cart_list =BaseUrl+ "/api/order/cart-list";  //购物车列表
        public static final String new_product_order =BaseUrl+ "/api/order/new-product-order";  //创建订单
        public static final String order_list =BaseUrl+ "/api/order/order-list";  //订单列表
        public static final String order_detail =BaseUrl+ "/api/order/order-detail";  //订单详情
        public static final String cancel_order =BaseUrl+ "/api/order/cancel-order";  //取消订单
        public static final String store_category_list =BaseUrl+ "/api/store/store-category-list";  //店铺分类信息接口
        public static final String evaluate =BaseUrl+ "/api/order/evaluate";  //商品信息评论接口
        /**
         * Same path as recommend_ask above.
         */
        public static final String find_product =BaseUrl+ "/api/store/find-product";  //寻找商品
        public static final String apply_customer =BaseUrl+ "/api/order/apply-involve";  //申请撮合
        public static final String after_service_order =BaseUrl+ "/api/order/after-service-order";  //售后订单
        public static final String cancel_after_service =BaseUrl+ "/api/order/cancel-after-service";  //取消申请售后
        /**
         * Points at the same article collect path as collect_article, so both names reach one
         * endpoint.
         */
        public static final String cancel_product =BaseUrl+ "/api/article/collect-article";  //取消收藏

        /**
         * Same path as not_read_sum on the next line.
         */
        public static final String unread_message_count =BaseUrl+ "/api/message/not-read-sum";  //未读消息数量
        public static final String not_read_sum =BaseUrl+ "/api/message/not-read-sum";  //未读消息数量统计
        public static final String comment_list = BaseUrl+"/api/message/comment-list";//评论列表
        public static final String message_list = BaseUrl+"/api/message/message-list";//消息列表
        public static final String praise_list = BaseUrl+"/api/message/praise-list";//赞列表
        public  static final String recommend = BaseUrl+"/api/article/recommend";//推荐
        public  static final String new_comment = BaseUrl+"/api/article/new-comment";//评论
        public  static final String praise_article = BaseUrl+"/api/article/praise-article";//点赞
        public  static final String apply_after_service = BaseUrl+"/api/order/apply-after-service";//申请售后
        public  static final String delete_order = BaseUrl+"/api/order/del-order";//删除订单
        public static final String clearAll = BaseUrl+"/api/order/remove-useless-product";//清空无效宝贝
        public static final String send_pantone= BaseUrl+"/api/order/send-pantone";     //发送样品编号
        public static final String article_comment_list=BaseUrl+"/api/article/comment-list";//文章评论列表

    }
    /**
     * Attribute keys attached to chat messages. They compare by exact string, so the sender and
     * the reader must use the same constant.
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    //私信账号被删
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * These item keys share the item_ prefix and differ only in the suffix, so each comparison
     * must use the full string.
     */
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
}
