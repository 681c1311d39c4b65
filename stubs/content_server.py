#!/usr/bin/env python3
"""Stand-in for the company's content server, which can't be had here.

Answers plain GETs with JSON computed from a catalogue data file:
  /config                                  the app's look, the product menu and the menus
  /items?menu_id=&start=&count=&cid=       a page of a menu's items (cid "0": of every series),
                                           the menu's head items and its series
  /img/NAME                                a picture: a solid PNG, its colour taken from NAME
A banner item that links a product (gl_product_id) takes what it lacks from that product.
Usage: content_server.py [PORT, 8765 by default, 0 for a free one] [DATA FILE, catalogue.json here]
Prints "port N" once it listens.
"""
import hashlib
import json
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def png(name, width=160, height=96):
    colour = hashlib.md5(name.encode()).digest()[:3]
    raw = b''.join(b'\0' + colour * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if url.path == '/config':
            menus = [{key: menu.get(key, '') for key in ('menu_id', 'title', 'style', 'pic')} for menu in DATA['menus']]
            self.answer(json.dumps(dict(DATA['config'], menus=menus)).encode(), 'application/json')
        elif url.path == '/items':
            menu = next((m for m in DATA['menus'] if m['menu_id'] == query.get('menu_id')), None)
            try:
                start, count = int(query.get('start', 0)), int(query.get('count', 20))
            except ValueError:
                return self.send_error(400, 'start and count are numbers')
            if menu is None:
                return self.send_error(404, 'no such menu')
            cid = query.get('cid', '0')
            items = [linked(i) for i in menu.get('items', []) if not i.get('head') and cid in ('0', i.get('cid'))]
            head = [linked(i) for i in menu.get('items', []) if i.get('head')]
            self.answer(json.dumps({'items': items[start:start + count], 'total': len(items), 'head': head,
                                    'series': menu.get('series', [])}).encode(), 'application/json')
        elif url.path.startswith('/img/') and len(url.path) > 5:
            self.answer(png(url.path[5:]), 'image/png')
        else:
            self.send_error(404)

    def answer(self, body, kind):
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def linked(item):
    product = next((i for m in DATA['menus'] for i in m.get('items', []) if i['id'] == item.get('gl_product_id')), {})
    return dict(product, **item)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'catalogue.json')
    with open(path, encoding='utf-8') as f:
        DATA = json.load(f)
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('port', server.server_address[1], flush=True)
    server.serve_forever()
