// Stand-in for the Umeng update SDK's update info.
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
