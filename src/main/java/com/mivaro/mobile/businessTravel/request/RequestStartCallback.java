package com.mivaro.mobile.businessTravel.request;

import com.mivaro.mobile.sdk.thread.Job;

class RequestStartCallback implements Job {
    
    final BaseRequest request;
    
    RequestStartCallback(BaseRequest request) {
        this.request = request;
    }
    
    @Override
    public void execute() {
        request.onResult(false);
    }

}
