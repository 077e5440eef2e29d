/*
 * Reply with a UserID and three double amounts, plus ResultData status fields.
 */
package com.telderia.Interface;

public class RegisterData extends ResultData {
     public String UserID;
     public double Bonus;
     public double Balance;
     public double Free;
}
