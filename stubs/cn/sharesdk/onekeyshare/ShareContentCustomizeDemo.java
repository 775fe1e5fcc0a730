// Stand-in for the share SDK sample's ShareContentCustomizeDemo (per-platform content changes);
// the stand-in share service has no platforms, so it changes nothing.
package cn.sharesdk.onekeyshare;

public class ShareContentCustomizeDemo {
}
