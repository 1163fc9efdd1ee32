/*
 * Job that, when run, calls sendRequest(true) on the request it was built with and keeps no other
 * state.
 */
package com.mivaro.mobile.businessTravel.request;

import com.mivaro.mobile.sdk.thread.Job;

class DialogRequestJob implements Job {
    
    final BaseRequest request;
    
    DialogRequestJob(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void execute() {
        request.sendRequest(true);
    }

}
