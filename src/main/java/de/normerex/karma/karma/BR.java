/*
 * Assigns each bindable property name a fixed int id from 0 to 19. The mapper's InnerBrLookup
 * table pairs the same numbers with the same names, so a change here must be mirrored there.
 */
package de.normerex.karma.karma;

public class BR {
  /**
   * Id 0 is named _all, and the mapper's convertBrIdToString(0) returns the string "_all".
   */
  public static final int _all = 0;

  public static final int coach = 1;

  public static final int dateInvoicing = 2;

  public static final int folder = 3;

  public static final int haveGraphData = 4;

  public static final int isFetchingData = 5;

  public static final int isLoadingData = 6;

  public static final int isNeedShowLogo = 7;

  public static final int item = 8;

  public static final int message = 9;

  public static final int news = 10;

  public static final int newsCount = 11;

  public static final int selectTab = 12;

  public static final int sendedVerificationCode = 13;

  public static final int sensor = 14;

  public static final int statusImage = 15;

  public static final int statusServer = 16;

  public static final int statusText = 17;

  public static final int systemCount = 18;

  public static final int userProfile = 19;
}
