/*
 * Plain holder of the logged-on user's profile and login state, with every field public and set by
 * other code. addressList is an untyped List, and isLogon with logonTime record the login.
 */
package com.mivaro.mobile.businessTravel.registry;

import java.util.List;

/**
 * The logged-on user, kept in the session store under "userBean".
 */
public class UserBean extends RegistryItem {
    public String userId;
    public String userLevel;
    public String logonId;
    public String name;
    public String nickName;
    public String sex;
    public String birthDate;
    public String phoneNo;
    public String memberCardNo;
    public String yifubaoBalance;
    public String accountNo;
    public List addressList;
    public boolean isLogon;
    public long logonTime;
}
