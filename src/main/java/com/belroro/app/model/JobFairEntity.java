package com.belroro.app.model;

public class JobFairEntity {
    public String model_id;
    public String title;
    public String thumb;
    public String address;
    public String speak_time;
    public String start_post_time_text;
    public String speak_time_text;
    public String company_id;
    public String region_id;
    public String end_post_time_text;
    public String id;
    public String introducte;
    public boolean is_favorite = false;
    public int favorite_num = 0;

    // seconds to milliseconds
    public long getStart_post_time_1000() {
        // start_post_time is a long, so the product is computed in long and cannot overflow int.
        // For example, 86,400 s gives 86,400,000 ms. An unset time returns 0.
        return start_post_time * 1000;
    }

    public long getEnd_post_time_1000() {
        return end_post_time * 1000;
    }

    /**
     * These fields hold seconds. The getters above return milliseconds.
     */
    public long start_post_time;
    public long end_post_time;
    public int view;
    public String areaid;

}
