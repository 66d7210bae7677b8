// Stand-in for the image loader's queue order: the names of Universal Image Loader's QueueProcessingType.
package unnamed;

public enum QueueOrder {
	FIFO, LIFO
}
