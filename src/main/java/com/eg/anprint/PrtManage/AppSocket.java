package com.eg.anprint.PrtManage;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/*
 *  For connecting printer
 */

public class AppSocket {
	private static final String LOG_TAG = "AppSocket";
	public static final int OK = 0;
	public static final int ERR_UnknownHost = -1;
	public static final int ERR_IOError = -2;
	public static final int APPSOCKPORT = 9100;
	public static final int CONNECT_TIMEOUT = 3000;
	private Socket socket;
	private int port = APPSOCKPORT;
	private int sndBufferSize = 0xFFFF;
	private int readTimeout = 0;

	/**
	 * static InetAddress getInetAddress(String host, String IP)<br>
   * get the inet address by string. <br>
	 * 
	 * @param host host name
	 * @param IP addr string of ip
	 * @return InetAddress object
	 * @exception java.net.UnknownHostException
	 */
	static InetAddress getInetAddress(String host, String IP) throws UnknownHostException {
		// Four dot-separated numeric tokens become an address with no name lookup. Any other
		// input, including a non-numeric token, falls back to getByName, which may throw
		// UnknownHostException.
		InetAddress socketAddr = null;
		int i;

    StringTokenizer Tokens = new StringTokenizer(IP, ".");
    if (Tokens.countTokens() == 4)
    {
			try {
				byte[] address = new byte[4];
        for (i = 0; i < 4; i++) {
          int addrInt = Integer.parseInt(Tokens.nextToken());
          // The cast keeps the low 8 bits, so 192 is stored as -64, and getByAddress reads it back
          // as 192.
          address[i] = (byte) addrInt;
        }
        // Every Connect here passes the same String as both arguments, so this takes the
        // address-only branch.
        if(host != IP)
        	socketAddr = InetAddress.getByAddress(host, address);
        else
        	socketAddr = InetAddress.getByAddress(address);
			}
			catch (NumberFormatException NFE) {
        socketAddr = InetAddress.getByName(host);
      }
		}
    else
      socketAddr = InetAddress.getByName(host);

    return socketAddr;
	}
	
	
	/**
	 * AppSocket Construction method <br>
	 */
	public AppSocket() {
		
  }
	
	/**
	 * public int Connect(String host)<br> connect the printer
	 * 
	 * @param host - printer ip
	 * 
	 * @return 0 - suceed, others - error. <br>
	 */
	public int Connect(String host) {
		// Returns OK (0), ERR_IOError or ERR_UnknownHost. If the connect fails, socket keeps
		// whatever value it had before.
		int result = 0;
		InetAddress printerAddress;
    try {

    	printerAddress = getInetAddress(host, host);
    	Log.d(LOG_TAG, "Connecting...");
    	try {
    		// This constructor connects at once and has no timeout of its own. Use Connect(String,
    		// int) to bound the wait.
    		socket = new Socket(printerAddress, port);
    	} catch (IOException e) {
    		e.printStackTrace();
    		result = ERR_IOError;
    	}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result = ERR_UnknownHost;
		}
		
		return result;
	}
	
	/**
	 * public int Connect(byte[] host) <br>
	 * connect the printer
	 * 
	 * @param host - printer ip address bytes
	 *          
	 * @return 0 - suceed, others - error.<br>
	 */
	public int Connect(byte[] host) {
		int result = 0;
		InetAddress printerAddress;
    try {

    	// getByAddress accepts only 4 or 16 bytes; any other length ends as ERR_UnknownHost.
    	printerAddress = InetAddress.getByAddress(host);
    	
    	Log.d(LOG_TAG, "Connecting...");
    	try {
    		socket = new Socket(printerAddress, port);
    	} catch (IOException e) {
    		e.printStackTrace();
    		result = ERR_IOError;
    	}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result = ERR_UnknownHost;
		}
		
		return result;
	}
	
	/**
	 * public int WriteData(byte[] data, int offset, int length) <br>
	 * send data to printer.
	 * 
	 * @param	data - the buffer
    *     offset - the data start position
    *   length - the data length
  *
	 * @return	0 - succeed, others - error.
	 */
	public int WriteData(byte[] data, int offset, int length) {
		int result = 0;
		if (socket == null) {
			result = ERR_IOError;
		} else {
			if (socket.isClosed()) {
				 result = ERR_IOError;
			}else{
        try {
      	  // Flushes after every call, so each chunk is pushed out before the method returns.
      	  OutputStream	dataOStream = socket.getOutputStream();
          dataOStream.write(data , offset , length );
          dataOStream.flush();
          
        } catch (IOException e) {
					e.printStackTrace();
					result = ERR_IOError;
				}
			}
		}
		
		return result;
	}
	
	public int Connect(String printerHost, int timeout) {
		int result = 0;
		InetAddress printerAddress;
		InetSocketAddress desAddress;
    try {

    	printerAddress = getInetAddress(printerHost, printerHost);
    	desAddress = new InetSocketAddress(printerAddress, port);
    	Log.d(LOG_TAG, "Connecting...");
    	try {
    		// The field is set before connect, so after a failed connect it holds an unconnected
    		// socket, not null. WriteData on it then yields ERR_IOError. A timeout of 0 waits
    		// without limit.
    		socket = new Socket();
    			socket.connect(desAddress, timeout);
    		} catch (IOException e) {
    		e.printStackTrace();
    		result = ERR_IOError;
    	}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result = ERR_UnknownHost;
		}
		
		return result;
	}	
	
	/**
	 * public int Close()<br>
	 * Close socket.
	 * 
	 * @return	0 - succeed.
	 */
	public int Close() {
		// Always returns OK; close errors are only printed. The field is kept, so later writes see
		// a closed socket and fail.
		int iRet = OK;
		Log.i(LOG_TAG, "Close...");
		if(socket != null) {
			if (!socket.isClosed()) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return iRet;
	}
	
	/**
	 * public void setport(int port)<br>
	 * setport.<br>
	 * 
	 * @param port -the port to set.
	 */
	public void setport(int port) {
		this.port = port;
	}
	/**
	 * public void setSendBufferSize(int size)<br>
	 * set socket send buffer size.<br>
	 * 
	 * @param size - buffer size to set
	 */
	public void setSendBufferSize(int size) {
		this.sndBufferSize = size;
		
		
	}
	
	/**
	 * public int getport()<br>
	 * getport.
	 * 
	 * @return the port.
	 */
	public int getport() {
		return this.port;
	}

	/**
	 * Returns 0 when nothing has arrived, the byte count read otherwise, and ERR_UnknownHost for
	 * an unusable socket or an I/O error.
	 */
	public int ReadData(byte[] buffer, int offset, int length) {
		int result = 0;
		InputStream inStream = null;
		
		if (socket == null) {
			result = ERR_UnknownHost;
		}else{
			if(socket.isClosed()){
				result = ERR_UnknownHost;
			}else{
				if(!socket.isConnected()){
					result = ERR_UnknownHost;
				}else{
					if(socket.isInputShutdown()){
						result = ERR_UnknownHost;
					}else{
				    try {
				    	inStream = socket.getInputStream();
				    	// read would block until data arrives, so checking available first makes
				    	// the call return 0 at once.
				    	if(inStream.available() == 0){
				    		result = 0;
				    	}else{
				    		result = inStream.read(buffer, offset, length);
				    	}
						} catch (IOException e) {
							e.printStackTrace();
							result = ERR_UnknownHost;
						}
					}
				}
			}
			
		}
		
		return result;
	}

}
