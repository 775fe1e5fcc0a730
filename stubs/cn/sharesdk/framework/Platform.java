// Stand-in for the share SDK's Platform (cn.sharesdk.framework.Platform): the target a share went to.
package cn.sharesdk.framework;

public class Platform {
}
