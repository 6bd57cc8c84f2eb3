/*
 * Carries one stored user record as mutable fields with plain getters and setters. Apart from id,
 * status and role, every field is a String, so dates, ids and tokens are kept as text exactly as
 * set, and nothing here parses or checks them. Setters accept any value, including null, and
 * getters return whatever was last set. login_time alone has two setters: one takes text, the
 * other takes a number and turns it into text.
 */
package t.lib;

/**
 * A row of t_lib_user_date: the stored login or guest user. status 1 is the active record, role 0
 * a guest and 1 a logged-in user.
 */
public class user_date {
    private int id;
    /**
     * Neither setter limits status or role to the values named in the class comment; any other int
     * is stored as given.
     */
    private int status;
    private int role;
    /**
     * Kept as text, not as a date type, so its format is whatever the caller stored.
     */
    private String birthday;
    private String head;
    private String areaId;
    private String area;
    private String createTime;
    private String sex;
    private String intro;
    private String mobile;
    private String person_id;
    private String email;
    private String username;
    private String nickname;
    /**
     * A single string, not a list; any structure inside it is left to the code that writes and
     * reads it.
     */
    private String thirdpartyList;
    private String uid;
    private String tokenId;
    private String secKey;
    private String userId;
    private String account;
    private String password;
    /**
     * Always held as a String; the long overload below converts its argument before storing it.
     */
    private String login_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThirdpartyList() {
        return thirdpartyList;
    }

    public void setThirdpartyList(String thirdpartyList) {
        this.thirdpartyList = thirdpartyList;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    /**
     * String concatenation gives the decimal form, so 1234 becomes "1234" and a negative value
     * keeps its minus sign. An int argument widens to long and picks this overload.
     */
    public void setLogin_time(long login_time) {
        this.login_time = login_time + "";
    }
}
