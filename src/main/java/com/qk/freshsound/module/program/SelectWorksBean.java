package com.qk.freshsound.module.program;

import unnamed.ApiResponse2;

/**
 * Holds only a start and an end value; nothing here reads JSON.
 */
public class SelectWorksBean extends ApiResponse2 {

    public int startWorks, endWorks;

    public SelectWorksBean(int startWorks, int endWorks) {
        super();
        this.startWorks = startWorks;
        this.endWorks = endWorks;
    }

}
