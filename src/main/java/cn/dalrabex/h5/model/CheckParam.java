package cn.dalrabex.h5.model;

/**
 * 微信H5支付订单查询参数
 */
public class CheckParam {

	private String appId;
	private String appKey;	// 签名密钥
	private String outTrade;	// 支付平台订单号
	private String goodsName;
	private String imei;
	private String mac;
	private String type;	// 平台类型
	private String version;	// SDK版本

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getOutTrade() {
		return outTrade;
	}

	public void setOutTrade(String outTrade) {
		this.outTrade = outTrade;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
