/*
 * Multipart file part over an in-memory byte source whose getCharSet always returns null, so the
 * charset given to the constructor never appears in the part's Content-Type.
 */
package com.syderio.common.http;

import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;

public   class   FilePartNoCharset   extends   FilePart 
{
        public   FilePartNoCharset(String name, ByteArrayPartSource file, String contentType, String charset) {
                        super(name,file,contentType,charset);
        }

        public   String   getCharSet()   { return   null; }
}
