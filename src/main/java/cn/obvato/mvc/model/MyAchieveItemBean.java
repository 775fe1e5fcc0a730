/*
 * Holds one achievement entry as serializable String fields covering scene, player, amount,
 * several type fields, icon, description and status flags, with no parsing or checks.
 * setSceneName, setAmount, setPlayerName, setType and setTypeinfo return void, while every setter
 * from setIcon onward returns this. A chain such as new MyAchieveItemBean().setName(n).setIcon(i)
 * therefore works, but it cannot include those first five.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyAchieveItemBean implements Serializable{

    private String sceneName;
    public String getSceneName(){
       return this.sceneName;
    }
    public void setSceneName(String sceneName){
       this.sceneName=sceneName;
    }
    /**
     * amount is text, so summing entries needs parsing, and Integer.parseInt throws
     * NumberFormatException on "" or null.
     */
    private String amount;
    public String getAmount(){
        return this.amount;
    }
    public void setAmount(String amount){
        this.amount=amount;
    }
    private String playerName;
    public String getPlayerName(){
        return this.playerName;
    }
    public void setPlayerName(String playerName){
        this.playerName=playerName;
    }
    private String type;
    public String getType(){
        return this.type;
    }
    public void setType(String type){
        this.type=type;
    }
    private String typeinfo;
    public String getTypeinfo(){
        return this.typeinfo;
    }
    public void setTypeinfo(String typeinfo){
        this.typeinfo=typeinfo;
    }

    private String icon;
    public String getIcon() {
        return this.icon;
    }
    /**
     * This setter returns this, so it and every setter after it can be chained.
     */
    public MyAchieveItemBean setIcon(String icon) {
        this.icon = icon;return this;
    }
    /**
     * isCan and isGet are Strings, so an unset flag is null rather than false; calling equals on a
     * literal avoids a NullPointerException.
     */
    private String isCan;
    public String getIsCan() {
        return this.isCan;
    }
    public MyAchieveItemBean setIsCan(String isCan) {
        this.isCan = isCan;return this;
    }
    private String insId;
    public String getInsId() {
        return this.insId;
    }
    public MyAchieveItemBean setInsId(String insId) {
        this.insId = insId;return this;
    }
    /**
     * type1, type2 and type3 are separate from type and from each other; setting one leaves the
     * rest as they were.
     */
    private String type1;
    public String getType1() {
        return this.type1;
    }
    public MyAchieveItemBean setType1(String type1) {
        this.type1 = type1;return this;
    }
    private String description;
    public String getDescription() {
        return this.description;
    }
    public MyAchieveItemBean setDescription(String description) {
        this.description = description;return this;
    }
    private String receiverDate;
    public String getReceiverDate() {
        return this.receiverDate;
    }
    public MyAchieveItemBean setReceiverDate(String receiverDate) {
        this.receiverDate = receiverDate;return this;
    }
    private String name;
    public String getName() {
        return this.name;
    }
    public MyAchieveItemBean setName(String name) {
        this.name = name;return this;
    }
    private String type3;
    public String getType3() {
        return this.type3;
    }
    public MyAchieveItemBean setType3(String type3) {
        this.type3 = type3;return this;
    }
    private String type2;
    public String getType2() {
        return this.type2;
    }
    public MyAchieveItemBean setType2(String type2) {
        this.type2 = type2;return this;
    }
    private String isGet;
    public String getIsGet() {
        return this.isGet;
    }
    public MyAchieveItemBean setIsGet(String isGet) {
        this.isGet = isGet;return this;
    }
}
