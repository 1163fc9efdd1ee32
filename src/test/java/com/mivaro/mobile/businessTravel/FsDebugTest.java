package com.mivaro.mobile.businessTravel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FsDebugTest {
    @Test
    public void enc() throws Exception {
        java.util.List l = new java.util.ArrayList();
        l.add(new com.mivaro.mobile.businessTravel.utils.NameValuePairEntry("a", "南京"));
        System.out.println("DBG " + org.apache.http.client.utils.URLEncodedUtils.format(l, "UTF-8") + " "
            + org.apache.http.client.utils.URLEncodedUtils.class.getProtectionDomain().getCodeSource() + " " + System.getProperty("file.encoding") + " " + (int) "南京".charAt(0));
    }
}
