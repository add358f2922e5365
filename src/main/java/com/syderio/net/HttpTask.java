/*
 * Holds the parameters of one request (a GET url, POST form pairs, or an image upload with
 * session, uid and progress observer) plus a slot for its result, with caching fixed at NORMAL.
 * Which setter is called decides the kind of task. decode, taskFinished and taskFailed are empty
 * hooks for subclasses to fill in.
 */
package com.syderio.net;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpTask extends HttpBase {
    
    private   String url;
    private   List<NameValuePair> stream;
    private   String imageFile;
    private  String session;
    private  int uid;
    private PostImageObserver ob;
    private String result;
    
    @Override
    protected CacheType cacheType() {
        return CacheType.NORMAL;
    }
    
    public void setGetObjectTask(String url){
        this.url =url ;
    }
    
    /**
     * fields are read as alternating keys and values through getPostData.
     */
    public void setPostObjectTask(String url,String ... fields ){
        this.url =url ;
        this.stream = getPostData(fields);
    }
    
    public void setPostObjectTask(String url,List<NameValuePair> pair ){
        this.url =url ;
        this.stream = pair;
    }
  
    
    public void setPostImageTask(String url,String imageFile,String session,int uid ,PostImageObserver ob){
        this.url =url ;
        this.imageFile = imageFile;
        this.session = session;
        this.uid = uid;
        this.ob = ob;
        // A null session becomes "", because appending a null String to a StringBuilder would put
        // the text "null" into the sessid field.
        if(this.session == null){
            this.session = "";
        }
    }
    
    public String getUrl() {
        return url;
    }
    public List<NameValuePair> getStream() {
        return stream;
    }
    
    public void setResult(String result) {
        this.result = result;
    }
    
    public String getResult() {
        return result;
    }
    
    public String getImageFile() {
        return imageFile;
    }
    
    public String getSession() {
        return session;
    }
    
    public int getUid() {
        return uid;
    }
    
    public PostImageObserver getObserver(){
        return ob;
    }
    
    
    /**
     * Empty here; a subclass overrides these to parse the result and react to success or failure.
     */
    public void decode() {
    }
    
    public void taskFinished(){
        
    }
    
    public void taskFailed(){
        
    }
}
