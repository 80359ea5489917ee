#!/usr/bin/env python3
# Stand-in for the feed, image and version server that the app reads (no such server can be had
# here). It serves, on 127.0.0.1 (port 8765 or the first argument):
#   /feed?category=C&media=M&page=P  up to 10 articles of data/feed.json as a JSON array:
#                                    C = 0 all categories, else category_index == C;
#                                    M = 0 all, 1 articles, 2 videos; pages count from 0
#   /version.json, /images/NAME      the files of data/
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
PAGE_SIZE = 10
MEDIA = {1: 'article', 2: 'video'}


def feed_page(articles, category, media, page):
    chosen = [a for a in articles
              if (category == 0 or a['category_index'] == category)
              and (media == 0 or a['content_type'] == MEDIA.get(media))]
    return chosen[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == '/feed':
            query = parse_qs(url.query)
            arg = lambda key: int(query.get(key, ['0'])[0])
            with open(os.path.join(DATA, 'feed.json'), encoding='utf-8') as f:
                articles = json.load(f)
            body = json.dumps(feed_page(articles, arg('category'), arg('media'), arg('page'))).encode()
            kind = 'application/json'
        else:
            name = os.path.normpath(url.path.lstrip('/'))
            path = os.path.join(DATA, name)
            if name.startswith('..') or not os.path.isfile(path):
                self.send_error(404)
                return
            with open(path, 'rb') as f:
                body = f.read()
            kind = 'image/png' if name.endswith('.png') else 'application/json'
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print('Stand-in feed server on http://127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
