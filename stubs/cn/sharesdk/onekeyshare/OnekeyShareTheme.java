// Stand-in for the share SDK's OnekeyShareTheme (look of the share panel).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
