// Stand-in for the umeng social SDK's QZone share content.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
