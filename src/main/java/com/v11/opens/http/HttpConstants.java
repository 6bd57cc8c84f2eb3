/*
 * Builds the full addresses of a remote service's endpoints by putting a shared base address,
 * HeaderUrl, in front of fixed service paths. HeaderUrl is a single static value for the whole
 * class, while each endpoint is an instance field whose string is concatenated once, when an
 * HttpConstants object is constructed. To target a different host, a caller must change HeaderUrl,
 * either through SetHeaderUrl or by direct assignment, before creating the instance it reads
 * addresses from. Instances built earlier keep the old host. URL and URL_test are final strings
 * that do not feed into any endpoint field, and GetCodeRequest is an absolute address that ignores
 * HeaderUrl.
 */
package com.v11.opens.http;

/**
 * Only URL and URL_test are real constants here; every other endpoint is a mutable per-instance
 * value, so an object must be created to read an endpoint.
 */
public class HttpConstants {

	/**
	 * Shared, mutable base address that starts with the same value as URL. Because it is static,
	 * one assignment changes the prefix for every HttpConstants constructed afterwards, but not
	 * for objects that already exist.
	 */
	public static String HeaderUrl = "https://shop.brandone.example";

	/**
	 * Although it is called on an instance, this writes the static field. The receiver's own
	 * endpoint fields were concatenated during its construction and are not rebuilt. For example,
	 * after a.SetHeaderUrl(URL_test), a.login still starts with the URL host, while new
	 * HttpConstants().login starts with the URL_test host.
	 */
	public void SetHeaderUrl(String HeaderUrl) {
		// this.HeaderUrl resolves to the static field. Passing null makes every later endpoint
		// begin with the text "null", because string concatenation turns a null reference into
		// that word.
		this.HeaderUrl = HeaderUrl;
	}

	/** 根地址 **/
	public static final String URL = "https://shop.brandone.example";
	/**
	 * A second fixed host. No endpoint below is built from it unless its value is first copied
	 * into HeaderUrl.
	 */
	public static final String URL_test = "https://shop.brandtwo.example";

	// 1.用户注册和登录
	public String sendAuthSMS = HeaderUrl + "/artpro-service/user/sendAuthSMS.action";
	/**
	 * Every endpoint follows one pattern: HeaderUrl, then /artpro-service/, then a module name and
	 * an action name ending in .action. With the initial base, this field is the brandone host
	 * followed by /artpro-service/user/sendAuthEmail.action.
	 */
	public String sendAuthEmail = HeaderUrl + "/artpro-service/user/sendAuthEmail.action";
	public String regist = HeaderUrl + "/artpro-service/user/regist.action";
	public String UserGuest = HeaderUrl + "/artpro-service/user/guest.action";
	/**
	 * The fields are public and not final, so a caller can replace one endpoint on one object
	 * without changing HeaderUrl or any other instance.
	 */
	public String login = HeaderUrl + "/artpro-service/user/login.action";
	public String checkLogin = HeaderUrl + "/artpro-service/user/checkLogin.action";
	public String updatePassword = HeaderUrl + "/artpro-service/user/updatePassword.action";
	public String user_bindEmail = HeaderUrl + "/artpro-service/user/bindEmail.action";
	public String user_bindMobile = HeaderUrl + "/artpro-service/user/bindMobile.action";
	public String user_reportLocation = HeaderUrl + "/artpro-service/user/reportLocation.action";
	public String user_findDetail = HeaderUrl + "/artpro-service/user/findDetail.action";
	public String user_updateDetail = HeaderUrl + "/artpro-service/user/updateDetail.action";
	public String user_uploadHead = HeaderUrl + "/artpro-service/user/uploadHead.action";
	public String user_forgetPassword = HeaderUrl + "/artpro-service/user/forgetPassword.action";
	public String user_logout = HeaderUrl + "/artpro-service/user/logout.action";
	public String user_auth = HeaderUrl + "/artpro-service/user/auth.action";
	public String user_bindThirdparty = HeaderUrl + "/artpro-service/user/bindThirdparty.action";
	public String user_findPolicy = HeaderUrl + "/artpro-service/user/findPolicy.action";

	// 2.数据库资源管理
	/** 品牌列表 **/
	public String LibGroup_findBrandList = HeaderUrl + "/artpro-service/libGroup/findBrandList.action";
	/** 图案列表 **/
	public String LibGroup_findPatternList = HeaderUrl + "/artpro-service/libGroup/findPatternList.action";
	/** 图案概要列表 **/
	public String LibResource_findByGroup = HeaderUrl + "/artpro-service/libGroup/findPatternOutline.action";
	/** 查询基础资源包 **/
	public String libResource_findBasePacket = HeaderUrl + "/artpro-service/libResource/findBasePacket.action";
	/** 下载附件资源包 **/
	public String libResource_download = HeaderUrl + "/artpro-service/libResource/download.action";
	/** 图案标签列表 **/
	public String Tag_list = HeaderUrl + "/artpro-service/tag/list.action";
	/** 获取密钥 **/
	public String libResource_findPwd = HeaderUrl + "/artpro-service/libResource/findPwd.action";
	/** 下载数据库 **/
	public String libResource_findLibrary = HeaderUrl + "/artpro-service/libResource/findLibrary.action";

	/**************** V11数字产品 ******************/
	/** 申请授权 **/
	public String suitAuth_apply = HeaderUrl + "/artpro-service/suitAuth/apply.action";
	/** 查询用于设计向导的配置 **/
	public String libResource_findWizard = HeaderUrl + "/artpro-service/libResource/findWizard.action";

	/************* 购物车和订单 ******************/
	/** 加入购物车数字产品 **/
	public String shopCart_addProduct = HeaderUrl + "/artpro-service/shopCart/addProduct.action";
	/** 从购物车中购买商品 **/
	public String ShopCart_addGroup = HeaderUrl + "/artpro-service/shopCart/addGroup.action";
	/** 查询某分组下购物车商品详情 **/
	public String ShopCart_findGroup = HeaderUrl + "/artpro-service/shopCart/findGroup.action";
	/** 删除购物车商品 **/
	public String ShopCart_delete = HeaderUrl + "/artpro-service/shopCart/delete.action";
	/** 查询某分组商品在购物车中状态 **/
	public String ShopCart_checkGroup = HeaderUrl + "/artpro-service/shopCart/checkGroup.action";
	/** 从购物车中购买创建订单 **/
	public String ShopOrder_addGroup = HeaderUrl + "/artpro-service/shopOrder/addGroup.action";
	/** 查询某分组下订单详情 **/
	public String shopOrder_findGroup = HeaderUrl + "/artpro-service/shopOrder/findGroup.action";
	/** 直接结算购买实物 **/
	public String shopOrder_addGroupFast = HeaderUrl + "/artpro-service/shopOrder/addGroupFast.action";
	/** 查询某个实物商品是否存在反伪码 **/
	public String shopCart_checkAntiFake = HeaderUrl + "/artpro-service/shopCart/checkAntiFake.action";
	/** 完成订单交易 **/
	public String shopOrder_finish = HeaderUrl + "/artpro-service/shopOrder/finish.action";
	/** 取消订单 **/
	public String shopOrder_cancel = HeaderUrl + "/artpro-service/shopOrder/cancel.action";
	/** 按条件查询订单 **/
	public String shopOrder_find = HeaderUrl + "/artpro-service/shopOrder/find.action";
	/** 按条件查询购物车 **/
	public String shopCart_find = HeaderUrl + "/artpro-service/shopCart/find.action";
	/** 查询购物车商品数量 **/
	public String shopCart_count = HeaderUrl + "/artpro-service/shopCart/count.action";

	/***************** 实物商品********************/
	/** 查询实物商品树形种类 **/
	public String phyCategory_findTree = HeaderUrl + "/artpro-service/phyCategory/findTree.action";
	/** 查询商品列表 **/
	public String phyCategory_list = HeaderUrl + "/artpro-service/phyCategory/list.action";
	/** 查询实物详情 **/
	public String phyProduct_find = HeaderUrl + "/artpro-service/phyProduct/find.action";
	/** 修改购物车商品 **/
	public String shopCart_update = HeaderUrl + "/artpro-service/shopCart/update.action";
	/** 加入购物车 **/
	public String shopCart_add = HeaderUrl + "/artpro-service/shopCart/add.action";
	/** 从购物车提交订单 **/
	public String shopOrder_add = HeaderUrl + "/artpro-service/shopOrder/add.action";
	/** 实物预定购买 **/
	public String shopOrder_addFast = HeaderUrl + "/artpro-service/shopOrder/addFast.action";
	/** 查询订单预览 **/
	public String shopOrder_findPreview = HeaderUrl + "/artpro-service/shopOrder/findPreview.action";
	/** 查询跳转链接 **/
	public String phyLink_find = HeaderUrl + "/artpro-service/phyLink/find.action";

	/***************** 用户行为 *********************/
	/** 查询点赞 **/
	public String actAgree_findByUserId = HeaderUrl + "/artpro-service/actAgree/findByUserId.action";
	/** 点赞或取消点赞 **/
	public String ActAgree_add = HeaderUrl + "/artpro-service/actAgree/add.action";
	/** 查询点评 **/
	public String ActComment_findByGroupId = HeaderUrl + "/artpro-service/actComment/findByGroupId.action";
	/** 查询某人的点评回复 **/
	public String actComment_findByUserId = HeaderUrl + "/artpro-service/actComment/findByUserId.action";
	/** 查询回复 **/
	public String actComment_findByParentId = HeaderUrl + "/artpro-service/actComment/findByParentId.action";
	/** 添加点评 **/
	public String ActComment_add = HeaderUrl + "/artpro-service/actComment/add.action";
	/** 查询下载 **/
	public String actDownload_findByGroupId = HeaderUrl + "/artpro-service/actDownload/findByGroupId.action";
	/**
	 * Several modules pair a findByGroupId action with a findByUserId action. The two paths differ
	 * only in their last segment and always share the same base, because both are read from
	 * HeaderUrl in the same construction.
	 */
	public String actDownload_findByUserId = HeaderUrl + "/artpro-service/actDownload/findByUserId.action";
	/** 查询收藏 **/
	public String actFavor_findByGroupId = HeaderUrl + "/artpro-service/actFavor/findByGroupId.action";
	/** 查询收藏 **/
	public String ActFavor_findByUserId = HeaderUrl + "/artpro-service/actFavor/findByUserId.action";
	/** 收藏或取消收藏 **/
	public String ActFavor_add = HeaderUrl + "/artpro-service/actFavor/add.action";
	/** 查询查看记录 **/
	public String actView_findByGroupId = HeaderUrl + "/artpro-service/actView/findByGroupId.action";
	public String actView_findByUserId = HeaderUrl + "/artpro-service/actView/findByUserId.action";
	/** 记录查看 **/
	public String actView_add = HeaderUrl + "/artpro-service/actView/add.action";
	/** 查询分享记录 **/
	public String actShare_findByGroupId = HeaderUrl + "/artpro-service/actShare/findByGroupId.action";
	public String actShare_findByUserId = HeaderUrl + "/artpro-service/actShare/findByUserId.action";
	/** 记录分享 **/
	public String actShare_add = HeaderUrl + "/artpro-service/actShare/add.action";

	/** 取消点赞 **/
	public String actAgree_cancel = HeaderUrl + "/artpro-service/actAgree/cancel.action";
	/** 取消收藏 **/
	public String actFavor_cancel = HeaderUrl + "/artpro-service/actFavor/cancel.action";
	/** 取消点评 **/
	public String actComment_cancel = HeaderUrl + "/artpro-service/actComment/cancel.action";
	/** 查询点赞 **/
	public String actAgree_find = HeaderUrl + "/artpro-service/actAgree/find.action";
	/** 查询收藏 **/
	public String actFavor_find = HeaderUrl + "/artpro-service/actFavor/find.action";
	/** 查询浏览 **/
	public String actView_find = HeaderUrl + "/artpro-service/actView/find.action";
	/** 查询评论 **/
	public String actComment_find = HeaderUrl + "/artpro-service/actComment/find.action";
	/** 查询评论和回复 **/
	public String actComment_findParent = HeaderUrl + "/artpro-service/actComment/findParent.action";

	/******************* 常用工具 ********************/
	public String version_checkAndroid = HeaderUrl + "/artpro-service/version/checkAndroid.action";
	/**
	 * The three version actions are independent strings in the same module, so editing one path
	 * leaves the other two unchanged.
	 */
	public String version_checkData = HeaderUrl + "/artpro-service/version/checkData.action";
	public String version_check = HeaderUrl + "/artpro-service/version/check.action";
	public String area_findCountryList = HeaderUrl + "/artpro-service/area/findCountryList.action";
	public String area_findByParentId = HeaderUrl + "/artpro-service/area/findByParentId.action";
	public String areaConfig_findByUserId = HeaderUrl + "/artpro-service/areaConfig/findByUserId.action";
	public String ad_find = HeaderUrl + "/artpro-service/ad/find.action";
	public String contact_find = HeaderUrl + "/artpro-service/contact/find.action";
	/** 上传文件 **/
	public String common_upload = HeaderUrl + "/artpro-service/common/upload.action";
	/** 查询图案更新 **/
	public String spx_find = HeaderUrl + "/artpro-service/spx/find.action";
	/** 读取秘钥 **/
	public String common_findKey = HeaderUrl + "/artpro-service/common/findKey.action";

	/******************* 地址 ********************/
	/** 查询用户地址列表 **/
	public String address_findByUserId = HeaderUrl + "/artpro-service/address/findByUserId.action";
	/** 新增地址 **/
	public String address_add = HeaderUrl + "/artpro-service/address/add.action";
	/** 修改地址 **/
	public String address_update = HeaderUrl + "/artpro-service/address/update.action";
	/** 删除地址 **/
	public String address_delete = HeaderUrl + "/artpro-service/address/delete.action";
	/** 审核通过或拒绝 **/
	public String address_audit = HeaderUrl + "/artpro-service/address/audit.action";
	/** 查询审核结果 **/
	public String address_findAudit = HeaderUrl + "/artpro-service/address/findAudit.action";

	/******************* 支付 ********************/
	/** 获取支付（签名） **/
	public String pay_sign = HeaderUrl + "/artpro-service/pay/sign.action";
	/** 完成充值交易 **/
	public String pay_finish = HeaderUrl + "/artpro-service/pay/finish.action";

	/******************* 钱包 ********************/
	/** 查询钱包账户 **/
	public String walAccount_find = HeaderUrl + "/artpro-service/walAccount/find.action";
	/** 申请提现 **/
	public String walAccount_applyDeposit = HeaderUrl + "/artpro-service/walAccount/applyDeposit.action";
	/** 钱包交易查询 **/
	public String walTransaction_find = HeaderUrl + "/artpro-service/walTransaction/find.action";
	/** 奖励兑换 **/
	public String walAccount_findExchange = HeaderUrl + "/artpro-service/walAccount/findExchange.action";

	/****************** 美客部落 *****************/
	/** 查询部落动态 **/
	public String media_find = HeaderUrl + "/artpro-service/media/find.action";
	/**
	 * The media and mediaAct modules are separate path roots, so each mediaAct action needs its
	 * own field even where the action name matches a media action.
	 */
	public String mediaAct_find = HeaderUrl + "/artpro-service/mediaAct/find.action";
	public String mediaAct_add = HeaderUrl + "/artpro-service/mediaAct/add.action";
	public String media_findOutline = HeaderUrl + "/artpro-service/media/findOutline.action";
	public String mediaAct_findParent = HeaderUrl + "/artpro-service/mediaAct/findParent.action";

	/***************** pinta 实物打印 *********************/
	public String printer_checkStatus = HeaderUrl + "/artpro-service/printer/checkStatus.action";
	/**
	 * Each printer action is its own field built from the base at construction time. A host switch
	 * made after an object exists does not reach that object's printer addresses.
	 */
	public String printer_apply = HeaderUrl + "/artpro-service/printer/apply.action";
	public String printer_stop = HeaderUrl + "/artpro-service/printer/stop.action";
	public String printer_updateWiFi = HeaderUrl + "/artpro-service/printer/updateWiFi.action";
	public String printer_findWiFi = HeaderUrl + "/artpro-service/printer/findWiFi.action";

	/****************** 消息 问答 feedback *****************/
	/** 查询问题列表（feedback使用） **/
	public String faq_find = HeaderUrl + "/artpro-service/faq/find.action";
	/** 点赞或取消点赞 **/
	public String faq_updateAgree = HeaderUrl + "/artpro-service/faq/updateAgree.action";
	/** 查看通知 **/
	public String notice_find = HeaderUrl + "/artpro-service/notice/find.action";
	/** 查看后确认已读 **/
	public String notice_updateView = HeaderUrl + "/artpro-service/notice/updateView.action";
	/** 查询提问反馈topic **/
	public String msgTopic_findBySenderId = HeaderUrl + "/artpro-service/msgTopic/findBySenderId.action";
	/**
	 * The sender-side lookup and the receiver-side lookup live in the same msgTopic module and
	 * differ only in the action name.
	 */
	public String msgTopic_findByReceiverId = HeaderUrl + "/artpro-service/msgTopic/findByReceiverId.action";
	/** 提问 **/
	public String msgTopic_add = HeaderUrl + "/artpro-service/msgTopic/add.action";
	/** 回复 **/
	public String msgTopic_addReply = HeaderUrl + "/artpro-service/msgTopic/addReply.action";
	/** 结束 评分 **/
	public String msgTopic_finishAndRate = HeaderUrl + "/artpro-service/msgTopic/finishAndRate.action";
	/** 查询用户对话 **/
	public String msgTopic_findDetail = HeaderUrl + "/artpro-service/msgTopic/findDetail.action";
	/** 删除对话 **/
	public String msgTopic_delete = HeaderUrl + "/artpro-service/msgTopic/delete.action";
	/** 删除通知 **/
	public String notice_delete = HeaderUrl + "/artpro-service/notice/delete.action";

	/**
	 * This is an absolute address on the WeChat API host and is not built from HeaderUrl, so
	 * neither SetHeaderUrl nor the URL and URL_test values ever change it. It points to that API's
	 * OAuth2 access_token path. Like the other endpoints, it is an instance field that can be
	 * reassigned on one object.
	 */
	public String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token";

}
