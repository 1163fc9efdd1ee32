/*
 * Downloads an image from the full URL given at construction and hands the HTTP entity, or an
 * error, to a DataCallback. sendRequest opens the connection through the inherited request
 * manager, reads and checks the status code, reports success or failure, and then closes the
 * result. The raw image URL is used exactly as given.
 */
package com.mivaro.mobile.businessTravel.network.image;

import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.BaseRequest;
import com.mivaro.mobile.sdk.http.HttpResult;
import com.mivaro.mobile.sdk.log.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;

/**
 * The default Request used to downloading image from off the server.
 * 图片的网络请求
 */
public class ImageRequest extends BaseRequest {

	private DataCallback listener;
	private String imageUrl;
	
	public ImageRequest(DataCallback listener , String imageUrl) {
		this.listener = listener;
		
		// A null URL fails here at construction rather than later inside openConnection.
		if (imageUrl == null) {
			throw new RuntimeException(
					"Image uri should not be null if you want to use DefaultImageRequest.");
		}
		Logger.debug(this, "imgUrl : " + imageUrl);
		this.imageUrl = imageUrl;
	}
	
	protected void onFailure(int statusCode, String error_msg) {
		if (listener != null) {
			listener.onRequestFailed(statusCode, error_msg, params);
		}
	}
	protected void onSuccess(HttpEntity entity) {
		if (listener != null) {
			listener.onRequestSucceeded(entity, params);
		}
	}
	
	@Override
	protected void sendRequest(boolean needRefresh) {
		long startTime = System.currentTimeMillis();

		// 网络请求
		int responseCode = -1;
		HttpResult rs = null;
		try {
			rs = requestManager.openConnection(imageUrl , needRefresh);
			// 网络请求响应码
			if (rs == null) {
				// Turning a null result into an IOException sends it through the same failure path
				// as a real I/O error, with the message from e.toString().
				throw new IOException("conn is null;");
			}
			responseCode = rs.getStatusCode();
			Logger.error(this, "responseCode : " + responseCode);
			rs.checkResponseCode(responseCode);
			onSuccess(rs.getEntity());
		} catch (SocketTimeoutException e) {
			onFailure(responseCode, "SocketTimeoutException");
			e.printStackTrace();
		} catch (IOException e) {
			onFailure(responseCode, e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			onFailure(responseCode, "Exception");
			e.printStackTrace();
		} finally {
			// rs is null when openConnection threw or returned null, so in those cases there is
			// nothing to close.
			if (rs != null) {
				try {
					rs.close();
				} catch (IOException e) {
					onFailure(responseCode, "close IOException");
					e.printStackTrace();
				}
			}
		}

		Logger.debug(this, "time slide : " + (System.currentTimeMillis() - startTime));
	}
	
	

}
