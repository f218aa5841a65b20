/*
 * Fetches a service response with a GET request, retrying failed attempts with doubling pauses,
 * and turns the body into a model chosen by request type. invoke unescapes &lt; and &gt; so markup
 * sent as escaped text becomes parseable, then dispatches: the token type goes to reflection-based
 * text parsing, the enterprise-info and modify-info types to dom4j walks that build nested entity
 * lists, and all others to Simple XML binding into the caller's class. Parse failures end as a
 * null result instead of an exception. The dom4j walk also copies selected field values into the
 * static Constans.viewDataValueMap as a side effect.
 */
package com.drarolor.utils.request;

import android.text.TextUtils;
import android.util.Log;

import com.drarolor.Constans;
import com.drarolor.model.EnterpriseInfoModel;
import com.drarolor.model.ModifyModel;
import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;
import com.drarolor.model.entity.enterprise.ItemEntity;
import com.drarolor.model.entity.enterprise.NodeEntity;
import com.drarolor.utils.http.RequestExecutor;
import com.drarolor.utils.http.SimpleGetRequestExecutor;
import com.drarolor.utils.http.SimplePostRequestExecutor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * service template, encapsulate the basic functions for requesting services.
 */
public class ServiceTemplate {
	/**
	 * default sleep millis for each retrying.
	 */
	private static final int DEFAULT_RETRY_SLEEP_MILLIS = 1000;

	/**
	 * default retry times for each request.
	 */
	private static final int DEFAULT_RETRY_TIMES = 5;

	private static final String TAG = "ServiceTemplate";

	/**
	 * Base pause before the first retry; each later retry doubles it.
	 */
	private int retrySleepMillis = DEFAULT_RETRY_SLEEP_MILLIS;

	/**
	 * Total attempts allowed, not retries after the first: with the default of 5 the request runs
	 * at most five times.
	 */
	private int maxRetryTimes = DEFAULT_RETRY_TIMES;

	protected DefaultHttpClient httpClient = new DefaultHttpClient();

	/**
	 * clazz only matters for the token type and the Simple XML path; the two dom4j types return
	 * their own fixed model classes cast to T, so callers of those types must expect those models.
	 */
	public <T> T invoke(int postType, String url, String param, Class<T> clazz) throws ServiceException{
		Log.i(TAG, "url="+url);
		String responseContent = get(url, param);
		// A null body skips unescaping and is handed to the parser as is.
		if(responseContent != null){
			responseContent = responseContent.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		}
		Log.i(TAG, "responseContent="+responseContent);
		if(postType == Constans.TYPE_REQUEST_GETTOKEN){
			return parseToken(responseContent, clazz);
		}else if(postType == Constans.TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE){
			return (T) parseInfo(responseContent);
		}else if(postType == Constans.TYPE_REQUEST_GET_MODIFY_INFO){
			return (T) parseModifyInfo(responseContent);
			
		}else{
			return parseObject(responseContent, clazz);
		}
		
	}
	
	/**
	 * Any failure from Simple XML, including a body that does not match clazz, is printed and
	 * yields null.
	 */
	public <T> T parseObject(String responseContent, Class<T> clazz){
		T data = null;
		try {
			Serializer serializer = new Persister();
			data = serializer.read(clazz, responseContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Expects three segments separated by </br> holding signature, timestamp and nonce in that
	 * order, each value being the text after its last colon, trimmed. Example: "signature:
	 * ab</br>timestamp: 17</br>nonce: x9" gives ab, 17 and x9. Fewer than three segments, no
	 * accessible no-argument constructor, or missing public String setters make the method return
	 * null.
	 */
	public <T> T parseToken(String content, Class<T> clazz){
		if(content == null){
			return null;
		}else{
			T data = null;
			try {
				String[] arr = content.split("</br>");
				String signature = arr[0].substring(arr[0].lastIndexOf(":")+1).trim();
	 			String timestamp = arr[1].substring(arr[1].lastIndexOf(":")+1).trim();
	 			String nonce = arr[2].substring(arr[2].lastIndexOf(":")+1).trim();
	 			
	 			// Only declared fields named signature, timestamp or nonce are filled, each
	 			// through its public setter taking a String, e.g. nonce through setNonce; other
	 			// fields keep their defaults.
	 			Field[] fields = clazz.getDeclaredFields();
	 			data = clazz.newInstance();
	            for (int i = 0; i < fields.length; i++) {
	                String name = fields[i].getName();
	                String setMethodName = "set" + toFirstLetterUpperCase(name);
	                
	                if(name.equals("signature")){
	                	if(signature != null){
	                		Method method = clazz.getMethod(setMethodName, signature.getClass());
	                		method.invoke(data, signature);
	                	}
	                }else if(name.equals("timestamp")){
	                	if(timestamp != null){
	                		Method method = clazz.getMethod(setMethodName, timestamp.getClass());
	                		method.invoke(data, timestamp);
	                	}
	                }else if(name.equals("nonce")){
	                	if(nonce != null){
	                		Method method = clazz.getMethod(setMethodName, nonce.getClass());
	                		method.invoke(data, nonce);
	                	}
	                }
	            }
				
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
			}
			return data;
		}
	}
	
	/**
	 * Upper-cases the first character, e.g. nonce becomes Nonce; null and strings shorter than two
	 * characters come back unchanged.
	 */
	public static String toFirstLetterUpperCase(String str) {

        if (str == null || str.length() < 2) {
            return str;
        }
        String firstLetter = str.substring(0, 1).toUpperCase();
        return firstLetter + str.substring(1, str.length());
    }
	
	/**
	 * Sends queryParam with the GET executor through the retrying execute path.
	 */
	public String get(String url, String queryParam) throws ServiceException {
		return execute(new SimpleGetRequestExecutor(), url, queryParam);
	}

	

	/**
	 * Same retrying path as get, using the POST executor with postData.
	 */
	public String post(String url, String postData) throws ServiceException {
		return execute(new SimplePostRequestExecutor(), url, postData);
	}

	/**
	 * invoke the <code>executor</code> to request service.
	 * 
	 * @param executor
	 *            : executor.
	 * @param uri
	 *            : uri.
	 * @param data
	 *            : request parameters from method caller.
	 * @return object returned from execution.
	 * @throws ServiceException
	 *             : ServiceException.
	 */
	public <T, E> T execute(RequestExecutor<T, E> executor, String uri, E data)
			throws ServiceException {
		// Only a ServiceException triggers a retry; the pause is retrySleepMillis times 2 to the
		// retry count. With defaults the pauses are 1000, 2000, 4000, 8000 and 16000 ms, and after
		// the fifth failed attempt and its pause a RuntimeException ends the loop.
		int retryTimes = 0;
		while (true) {
			try {
				return executeInternal(executor, uri, data);
			} catch (ServiceException se) {
				int sleepMillis = retrySleepMillis * (1 << retryTimes);
				try {
					Log.d(TAG,"sleep times " + sleepMillis + " retryTimes " + retryTimes);
					Thread.sleep(sleepMillis);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				retryTimes++;
				if (retryTimes >= maxRetryTimes) {
					throw new RuntimeException("服务端异常，超出重试次数");
				}
			}
		}
	}

	protected <T, E> T executeInternal(RequestExecutor<T, E> executor,
			String uri, E data) throws ServiceException {

		// A URI carrying an access token is refused with IllegalArgumentException, which execute
		// does not catch, so it is never retried.
		if (uri.indexOf("access_token=") != -1) {
			throw new IllegalArgumentException("uri参数中不允许有access_token: " + uri);
		}

		try {
			return executor.execute(getHttpclient(), uri, data);

		} catch (ServiceException e) {
			throw e;
		} catch (ClientProtocolException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each call builds a fresh client, so separate attempts share no client instance.
	 */
	protected DefaultHttpClient getHttpclient() {
		return new DefaultHttpClient();

	}

	/**
	 * set retry sleep millis for each retrying.
	 * 
	 * @param retrySleepMillis
	 *            : retry sleep millis.
	 */
	public void setRetrySleepMillis(int retrySleepMillis) {
		this.retrySleepMillis = retrySleepMillis;
	}

	/**
	 * set max retry times for each request.
	 * 
	 * @param maxRetryTimes
	 *            : max retry times.
	 */
	public void setMaxRetryTimes(int maxRetryTimes) {
		this.maxRetryTimes = maxRetryTimes;
	}

	
    /***
     * 标注：工商备案信息变更 之 建议变更信息
     */
    public static ModifyModel parseModifyInfo(String xml) {

    	// Reads the DraroLor child of the root and copies its status and errorMessage attributes;
    	// if either attribute is missing the resulting exception makes the method return null, and
    	// if DraroLor is absent an empty model is returned.
    	try {
    		ModifyModel model = new ModifyModel();

    		Document doc = DocumentHelper.parseText(xml);
    		Element draroLorElement = doc.getRootElement().element("DraroLor"); // 获取根节点下的子节点SZCredit
    		
    		String status = null;
    		String errorMessage = null;

    		if (draroLorElement != null) {
    			// 节点不为空
    			// 存在
    			status = draroLorElement.attribute("status").getValue();
    			errorMessage = draroLorElement.attribute("errorMessage").getValue();

    			model.setStatus(status);
    			model.setErrorMessage(errorMessage);

    			// Every child is parsed as a node entity and handed to setEnterpriseNodeEntity in
    			// document order, including null results from failed parses.
    			Iterator iter = draroLorElement.elementIterator();


    			while (iter.hasNext()) {
    				EnterpriseNodeEntity enterpriseNodeEntity;

    				Element element = (Element) iter.next();
    				enterpriseNodeEntity = parseEnterpriseNodeEntity(element);

    				model.setEnterpriseNodeEntity(enterpriseNodeEntity);
    			}
    		}

    		return model;

    	} catch (Exception e) {
    		
    		e.printStackTrace();
    	}
    	return null;
    }

    public static EnterpriseInfoModel parseInfo(String xml) {

        // Builds a two-level tree: each child of DraroLor becomes a type entity whose own children
        // become node entities. Malformed XML or a missing status or errorMessage attribute yields
        // null; a missing DraroLor yields a model with neither status nor type list set.
        try {
            EnterpriseInfoModel model = new EnterpriseInfoModel();

            Document doc = DocumentHelper.parseText(xml);
            Element draroLorElement = doc.getRootElement().element("DraroLor"); // 获取根节点下的子节点SZCredit
            String status = null;
            String errorMessage = null;

            if (draroLorElement != null) {
                // 节点不为空
                // 存在
                status = draroLorElement.attribute("status").getValue();
                errorMessage = draroLorElement.attribute("errorMessage")
                        .getValue();

                model.setStatus(status);
                model.setErrorMessage(errorMessage);

                List<EnterpriseInfoTypeEntity> enterpriseInfoTypeEntities = new ArrayList<EnterpriseInfoTypeEntity>();
                EnterpriseInfoTypeEntity enterpriseInfoTypeEntity;
                Iterator iter = draroLorElement.elementIterator();

                // 迭代内层节点
                while (iter.hasNext()) {
                    Element element = (Element) iter.next();
                    enterpriseInfoTypeEntity = parseEnterpriseTypeEntity(element);

                    // Children whose parse fails are dropped, so the list can be shorter than the
                    // element count.
                    if (enterpriseInfoTypeEntity != null) {
                        enterpriseInfoTypeEntities.add(enterpriseInfoTypeEntity);
                    }
                }

                model.setEnterpriseInfoTypeEntities(enterpriseInfoTypeEntities);
            }

            return model;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * The type name is the element's tag name; children that fail to parse are skipped, and any
     * exception discards the whole type entity as null.
     */
    public static EnterpriseInfoTypeEntity parseEnterpriseTypeEntity(Element node) {

        EnterpriseInfoTypeEntity enterpriseInfoTypeEntity = null;

        try {
            String name = node.getName();
            node.attributeValue("count");

            enterpriseInfoTypeEntity = new EnterpriseInfoTypeEntity();
            List<EnterpriseNodeEntity> enterpriseNodeEntities = new ArrayList<EnterpriseNodeEntity>();
            enterpriseInfoTypeEntity.setTypeName(name);

            Iterator<Element> iter = node.elementIterator();

            while (iter.hasNext()) {
                EnterpriseNodeEntity enterpriseNodeEntity;

                Element element = iter.next();
                enterpriseNodeEntity = parseEnterpriseNodeEntity(element);

                if (enterpriseNodeEntity != null) {
                    enterpriseNodeEntities.add(enterpriseNodeEntity);
                }
            }

            enterpriseInfoTypeEntity.setEnterpriseNodeEntities(enterpriseNodeEntities);
        } catch (Exception e) {
            e.getMessage();
            enterpriseInfoTypeEntity = null;
        }

        return enterpriseInfoTypeEntity;
    }

    /**
     * Node name comes from the tag; count is the number of direct child elements, taken before
     * parsing, so it still counts items later dropped as null.
     */
    public static EnterpriseNodeEntity parseEnterpriseNodeEntity(Element node) {

        EnterpriseNodeEntity enterpriseNodeEntity = null;

        try {

            String name = node.getName();
            enterpriseNodeEntity = new EnterpriseNodeEntity();
            List<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
            enterpriseNodeEntity.setNodeName(name);

            // 拿到是否需要登录的属性信息
            Attribute attribute = node.attribute("Should_Login");

            // Should_Login becomes true only for the exact value 1; any other value gives false,
            // and when the attribute is absent the setter is not called.
            if (attribute != null) {
                enterpriseNodeEntity.setShould_login("1".equals(attribute.getValue()));
            }

            enterpriseNodeEntity.setCount(node.elements().size());

            Iterator<Element> iter = node.elementIterator();

            while (iter.hasNext()) {
                ItemEntity itemEntity;

                Element element = iter.next();
                itemEntity = parseItemEntity(element);

                if (itemEntity != null) {
                    itemEntities.add(itemEntity);
                }
            }

            enterpriseNodeEntity.setItemEntities(itemEntities);

        } catch (Exception e) {
            e.getMessage();
            enterpriseNodeEntity = null;
        }

        return enterpriseNodeEntity;
    }

    /**
     * Turns each child element into a name/value pair, where the value is the element's full text
     * including the text of its descendants.
     */
    private static ItemEntity parseItemEntity(Element node) {

        ItemEntity itemEntity = null;

        try {
            itemEntity = new ItemEntity();
            List<NodeEntity> nodeEntities = new ArrayList<NodeEntity>();

            Iterator<Element> iter = node.elementIterator();

            while (iter.hasNext()) {
                NodeEntity nodeEntity;

                Element element = iter.next();
                itemEntity.setNodeEntities(nodeEntities);

                nodeEntity = new NodeEntity();
                String nodeName = element.getName();
                String nodeValue = element.getStringValue();

                nodeEntity.setNodeName(nodeName);
                nodeEntity.setNodeValue(nodeValue);
                
                // 登记备案信息中的字段同时记入全局显示数据
                if (node.getParent().getName().equals("登记备案信息")) {

                    if (Constans.viewDataMap.containsKey(nodeName)) {

                        String key = Constans.viewDataMap.get(nodeName);

                        if (!TextUtils.isEmpty(nodeValue)) {
                            Constans.viewDataValueMap.put(key, nodeValue);
                        }
                    }

                }
                
                nodeEntities.add(nodeEntity);
                
            }

            itemEntity.setNodeEntities(nodeEntities);

        } catch (Exception e) {
            // Any failure returns null, which parseEnterpriseNodeEntity then leaves out of its
            // item list.
            e.getMessage();
            itemEntity = null;
        }

        return itemEntity;

    }

}
