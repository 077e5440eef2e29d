/*
 * Reply carrying an array of FootballInfoDataItem entries plus ResultData status.
 */
package com.telderia.Interface;

public class FootballInfoData extends ResultData {
     public FootballInfoDataItem Items[];
}
