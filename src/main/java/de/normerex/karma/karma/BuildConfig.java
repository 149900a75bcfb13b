package de.normerex.karma.karma;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.normerex.karma.karma";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.5.28";
  public static final String appClientSecret = "YOUR_APP_CLIENT_SECRET";
  public static final String cognitoRegion = "eu-central-1";
  public static final String indentityPoolId = "YOUR_IDENTITY_POOL_ID";
  public static final String indentityRegion = "eu-central-1";
  public static final String keyIdToken = "cognito-idp.eu-central-1.amazonaws.com/YOUR_USER_POOL_ID";
  public static final String userPoolId = "YOUR_USER_POOL_ID";
  public static final String appClientId = "YOUR_APP_CLIENT_ID";
  public static final String apiDomen = "http://localhost:8089/";
  public static final String apiPushDomen = "http://localhost:8089/";
}
