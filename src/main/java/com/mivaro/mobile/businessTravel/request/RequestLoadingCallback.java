package com.mivaro.mobile.businessTravel.request;

import com.mivaro.mobile.sdk.thread.Job;

class RequestLoadingCallback implements Job {
    
    final BaseRequest request;
    
    RequestLoadingCallback(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void execute() {
        request.onResult(true);
    }

}
