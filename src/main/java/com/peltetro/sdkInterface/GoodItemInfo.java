/*
 * Carries one purchase from the game to the channel delegate as plain strings, set one field at a
 * time. Nothing is checked or converted here, so empty or null values pass through unchanged. Only
 * six fields (the order, notify, product and amount ones) can be read back, because the rest have
 * setters and no getters in this class.
 */
package com.peltetro.sdkInterface;

/**
 * The goods and order of one purchase, as the game hands them to the delegate's buy.
 */
public class GoodItemInfo {
    private String appOrderId;
    private String notifyUri;
    private String productId;
    private String productName;
    private String gameUserName;
    private String productDes;
    /**
     * Kept as the game sends it: in the vivo purchase test the game passes 6 and the signed vivo
     * order carries orderAmount=600, so any scaling by 100 happens outside this class.
     */
    private String moneyAmount;
    private String throughCargo;
    private String gamePid;
    private String sign;
    private String sign_type;
    private String createTime;
    private String accessKey;
    private String transNo;
    private String kid;
    private String productPos;
    private String productBag;
    private String productLay;

    public String getAppOrderId() { return appOrderId; }
    public void setAppOrderId(String appOrderId) { this.appOrderId = appOrderId; }
    public String getNotifyUri() { return notifyUri; }
    public void setNotifyUri(String notifyUri) { this.notifyUri = notifyUri; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setGameUserName(String gameUserName) { this.gameUserName = gameUserName; }
    public String getProductDes() { return productDes; }
    public void setProductDes(String productDes) { this.productDes = productDes; }
    public String getMoneyAmount() { return moneyAmount; }
    public void setMoneyAmount(String moneyAmount) { this.moneyAmount = moneyAmount; }
    public void setThroughCargo(String throughCargo) { this.throughCargo = throughCargo; }
    public void setGamePid(String gamePid) { this.gamePid = gamePid; }
    public void setSign(String sign) { this.sign = sign; }
    public void setSign_type(String sign_type) { this.sign_type = sign_type; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public void setTransNo(String transNo) { this.transNo = transNo; }
    public void setKid(String kid) { this.kid = kid; }
    public void setProductPos(String productPos) { this.productPos = productPos; }
    public void setProductBag(String productBag) { this.productBag = productBag; }
    public void setProductLay(String productLay) { this.productLay = productLay; }
}
