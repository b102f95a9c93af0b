/*
 * Carries two int values, startWorks and endWorks, as a response object whose only constructor
 * sets both.
 */
package com.qk.freshsound.module.program;

import unnamed.BaseResponse;

public class SelectWorksBean extends BaseResponse {

    public int startWorks, endWorks;

    public SelectWorksBean(int startWorks, int endWorks) {
        super();
        this.startWorks = startWorks;
        this.endWorks = endWorks;
    }

}
