/*
 * Reply with a UserID, three double amounts and mkey and mcode strings, plus status.
 */
package com.telderia.Interface;

public class LoginData extends ResultData{
    public String UserID;
    public double Bonus;
    public double Balance;
    public double Free;
    public String mkey;
    public String mcode;
}
