/*
 * Append-only list. first and last let addLast link a node in constant time, and size counts the
 * appends. Iteration walks the next links from first. An iterator that has not yet reached the end
 * also sees nodes appended while it runs.
 */
package com.syderio.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Small singly linked list: items are appended with addLast and iterated in that order.
 */
public class LinkedList<E> implements Iterable<E> {
    private static class Node<E> {
        final E item;
        Node<E> next;

        Node(E item) {
            this.item = item;
        }
    }

    private Node<E> first;
    private Node<E> last;
    private int size;

    public void addLast(E item) {
        Node<E> node = new Node<E>(item);
        // An empty list has last null, so its first node also becomes the head.
        if (last == null) {
            first = node;
        } else {
            last.next = node;
        }
        last = node;
        size++;
    }

    public int size() {
        return size;
    }

    public Iterator<E> iterator() {
        return new Iterator<E>() {
            Node<E> next = first;

            public boolean hasNext() {
                return next != null;
            }

            public E next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                E item = next.item;
                next = next.next;
                return item;
            }
        };
    }
}
