/*
 * Holds one feedback submission: device details and the user's content, plus optional profile and
 * contact data. FeedBackSubmitListener fills it and passes it to Agent.postFeedBack. The accessors
 * are plain getters and setters with no checks.
 */
package com.calvilor.launcher.feedback;

public class FeedBackPostInfo {

    /** 系统版本 */
    private String sysver;

    /** 版本名称 */
    private String verno;

    /** 版本代码 */
    private String vercode;

    /**
     * Starts with a fixed label. The submit listener never calls setPname, so every post from
     * there carries this value.
     */
    private String pname = "examplehome";

    /** 分辨率 */
    private String resolution;

    /** 手机型号　 品牌＋设备型号 */
    private String model;

    /** 反馈内容 */
    private String content;

    /** 年龄 */
    private String age;

    /** 性别 */
    private int gender;

    /** 联系电话 */
    private String phone;

    /** QQ号码 */
    private String qq;

    /** 电子邮箱 */
    private String email;

	public String getAge() {
		return age;
	}

	public String getContent() {
		return content;
	}

	public String getEmail() {
		return email;
	}

	// 0未填写，1男，2女
	public int getGender() {
		return gender;
	}

	public String getModel() {
		return model;
	}

	public String getPhone() {
		return phone;
	}

	public String getPname() {
		return pname;
	}

	public String getQq() {
		return qq;
	}

	public String getResolution() {
		return resolution;
	}

	public String getSysver() {
		return sysver;
	}

	public String getVercode() {
		return vercode;
	}

	public String getVerno() {
		return verno;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setSysver(String sysver) {
		this.sysver = sysver;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

}
