/*
 * Bean for one row of the xUtils table job_fair, with public fields read and written directly. The
 * mapped columns are title, thumb, address, start_post_time_text, id, is_favorite, favorite_num
 * and start_post_time; the other fields, including end_post_time, are not stored.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "job_fair")
public class JobFairEntity {
    public String model_id;
    @Column(name = "title")
    public String title;
    @Column(name = "thumb")
    public String thumb;
    @Column(name = "address")
    public String address;
    public String speak_time;
    @Column(name = "start_post_time_text")
    public String start_post_time_text;
    public String speak_time_text;
    public String company_id;
    public String region_id;
    public String end_post_time_text;
    @Column(name = "id", isId = true, autoGen = false)
    public String id;
    public String introducte;
    /**
     * A new bean starts with is_favorite false and favorite_num 0 before any value is assigned.
     */
    @Column(name = "is_favorite")
    public boolean is_favorite = false;
    @Column(name = "favorite_num")
    public int favorite_num = 0;

    // seconds to milliseconds
    public long getStart_post_time_1000() {
        // The multiply is done in long, so 1700000000 becomes 1700000000000 without int overflow.
        return start_post_time * 1000;
    }

    public long getEnd_post_time_1000() {
        return end_post_time * 1000;
    }

    @Column(name = "start_post_time")
    public long start_post_time;
    public long end_post_time;
    public int view;
    public String areaid;

}
