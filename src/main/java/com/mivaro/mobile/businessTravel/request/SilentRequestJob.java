/*
 * Job that, when run, calls sendRequest(false) on its request, the same as DialogRequestJob but
 * with the loading flag off.
 */
package com.mivaro.mobile.businessTravel.request;

import com.mivaro.mobile.sdk.thread.Job;

class SilentRequestJob implements Job {
    
    final BaseRequest request;
    
    SilentRequestJob(BaseRequest request) {
        this.request = request;
    }
    
    @Override
    public void execute() {
        request.sendRequest(false);
    }

}
