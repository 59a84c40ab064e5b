package com.dorrafen.micropay.sdk.request;

/**
 * 请求的响应事件处理接口
 */
public interface IResponseHandler {
	/**
	 * 处理响应
	 * @param req 对应的请求包
	 * @param respCode 0 成功, -1 失败
	 * @param respPacket 成功时为响应数据, 失败时为异常
	 */
	public void handleResponse(Request req, int respCode, Object respPacket);
}
