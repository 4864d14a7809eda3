/*
 * Holds a customer's profile as plain fields (Customer_id, Login_Name, Real_Name, Nick_Name,
 * Photo_Url, contact fields and others), each read and written directly without validation. All
 * are Strings except IsSetPwd, so unset values read as null, or 0 for IsSetPwd.
 */
package com.hp.hpzx.bean;

public class LoginBean {
    private String Customer_id;
    private String Login_Name;
    private String Real_Name;
    private String Nick_Name;
    private String Photo_Url;
    private String Cust_Gender;
    private String Cust_idcard;
    /**
     * mobile_phone is the only lower-case field; its setter needs this.mobile_phone because the
     * parameter has the same name and would otherwise shadow the field, while the other setters'
     * parameters differ by case and assign without this.
     */
    private String mobile_phone;
    private String Cust_Email;
    private String Cust_Code;
    /**
     * IsSetPwd is an int rather than a boolean; the class gives its values no meaning, and an
     * unset value reads as 0.
     */
    private int IsSetPwd;

    public String getCust_Code() {
        return Cust_Code;
    }

    public void setCust_Code(String cust_Code) {
        Cust_Code = cust_Code;
    }

    public int getIsSetPwd() {
        return IsSetPwd;
    }

    public void setIsSetPwd(int isSetPwd) {
        IsSetPwd = isSetPwd;
    }

    public String getCustomer_id() {
        return Customer_id;
    }

    public void setCustomer_id(String customer_id) {
        Customer_id = customer_id;
    }

    public String getLogin_Name() {
        return Login_Name;
    }

    public void setLogin_Name(String login_Name) {
        Login_Name = login_Name;
    }

    public String getReal_Name() {
        return Real_Name;
    }

    public void setReal_Name(String real_Name) {
        Real_Name = real_Name;
    }

    public String getNick_Name() {
        return Nick_Name;
    }

    public void setNick_Name(String nick_Name) {
        Nick_Name = nick_Name;
    }

    public String getPhoto_Url() {
        return Photo_Url;
    }

    public void setPhoto_Url(String photo_Url) {
        Photo_Url = photo_Url;
    }

    public String getCust_Gender() {
        return Cust_Gender;
    }

    public void setCust_Gender(String cust_Gender) {
        Cust_Gender = cust_Gender;
    }

    public String getCust_idcard() {
        return Cust_idcard;
    }

    public void setCust_idcard(String cust_idcard) {
        Cust_idcard = cust_idcard;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getCust_Email() {
        return Cust_Email;
    }

    public void setCust_Email(String cust_Email) {
        Cust_Email = cust_Email;
    }
}
