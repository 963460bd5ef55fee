package app.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.http.entity.AbstractHttpEntity;

public class SerializableEntity extends AbstractHttpEntity {

    private Serializable object;       // may be null
    /**
     * Non-null once the object is serialized; isStreaming and getContentLength are both derived
     * from this.
     */
    private byte[]       data;

    /**
     * Creates a new entity instance for the given object.
     *
     * @param ser   the object to be encapsulated (must be serializable)
     * @param bufferize whether to bufferize the serialized form
     * of the object (see {@link #isStreaming isStreaming}).
     *
     * @throws IOException
     *         in case of a problem during serialization
     */
    public SerializableEntity(Serializable ser, boolean bufferize)
        throws IOException {

        if (ser == null) {
            throw new IllegalArgumentException
                ("Source object may not be null");
        }

        // Buffering serializes now, so serialization errors surface here as IOException rather
        // than at write time.
        if (bufferize) {
            serializeObject(ser);
        } else {
            this.object = ser;
        }
    } // SerializableEntity


    /**
     * Serializes the object for which this entity was created.
     *
     * @param ser   the object to serialize
     */
    private void serializeObject(Serializable ser)
        throws IOException {

        // write serialized form into temporary buffer
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream    oos  = new ObjectOutputStream(baos);
        oos.writeObject(ser);
        oos.flush();
        this.data = baos.toByteArray();
    }


    @Override
    public void writeTo(OutputStream outstream)
        throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException
                ("Output stream may not be null");
        }

        // without a buffered form, serialize straight into the stream
        if (this.data == null) {
            ObjectOutputStream oos = new ObjectOutputStream(outstream);
            oos.writeObject(this.object);
            oos.flush();
        } else {
            outstream.write(this.data);
            outstream.flush();
        }
    } // writeTo


    @Override
    public InputStream getContent()
        throws IOException, IllegalStateException {

        // Ensure that there is a serialized form
        if (this.data == null) {
            serializeObject(this.object);
        }

        // create a new input every time
        return new ByteArrayInputStream(this.data);
    } // getContent


    @Override
    public boolean isStreaming() {
        return (this.data == null);
    } // isStreaming


    @Override
    public long getContentLength() {
        // -1 means the length is unknown until the object has been serialized.
        return (this.data == null) ? -1 : this.data.length;
    } // getContentLength

    
    @Override
    public boolean isRepeatable() {
        return true;
    } // isRepeatable


} // class SerializableEntity
