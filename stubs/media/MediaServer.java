// Stand-in for the media server (SERVER_URL): serves the database files in stubs/media over HTTP on 127.0.0.1.
package media;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MediaServer {

    // Starts on a free port; a request's last path segment names the file.
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        server.createContext( "/", exchange -> {
            File file = new File( "stubs/media", new File( exchange.getRequestURI().getPath() ).getName() );
            if( file.isFile() ) {
                exchange.sendResponseHeaders( 200, file.length() );
                Files.copy( file.toPath(), exchange.getResponseBody() );
            } else {
                exchange.sendResponseHeaders( 404, -1 );
            }
            exchange.close();
        } );
        server.start();
        return server;
    }
}
